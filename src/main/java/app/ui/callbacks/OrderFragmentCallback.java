/*
 * Receives the outcome of an order request. It forwards the outcome, itself and the OrderModel it
 * captured to an OrderAdapterUpdate run on the fragment's UI thread.
 */
package app.ui.callbacks;

import androidx.annotation.Nullable;

import com.belrito.base.fragment.CommonOrderFragment;

import app.shopify.ResultCallback;

import storefront.ApiModels;

public class OrderFragmentCallback implements ResultCallback {
    public final CommonOrderFragment fragment;
    public final ApiModels.OrderModel response;

    public OrderFragmentCallback(CommonOrderFragment commonOrderFragment, ApiModels.OrderModel orderModel) {
        this.fragment = commonOrderFragment;
        this.response = orderModel;
    }

    @Override
    public void onResult(final boolean success, @Nullable final Object... results) {
        // If the fragment has no activity, the result is dropped without any UI change.
        if (this.fragment.getActivity() != null) {
            this.fragment.getActivity().runOnUiThread(new OrderAdapterUpdate(this, success, results, this.response));
        }
    }
}
