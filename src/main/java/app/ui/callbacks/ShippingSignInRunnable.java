/*
 * Finishes an address edit on the UI thread. On success it tracks the edit with the formatted
 * phone, sets the checkout screen to "MY_ACCOUNT" and stores results[0] on the fragment and as the
 * app-wide selected address. It then goes back. Failure results go to ShippingErrorTask mode 1.
 */
package app.ui.callbacks;

import android.text.TextUtils;

import com.belrito.BelritoApplication;
import com.belrito.base.fragment.CommonShippingFragment;

import analytics2.AnalyticsTracker;
import analytics2.AppUtils;
import storefront.ApiModels;
import app.tasks.ShippingErrorTask;
import com.shopify.graphql.support.ID;
import models.AddressEntity;

public final class ShippingSignInRunnable implements Runnable {
    public final CommonShippingFragment fragment;
    public final boolean success;
    public final AddressEntity address;
    public final Object[] results;

    public ShippingSignInRunnable(CommonShippingFragment commonShippingFragment, boolean success, AddressEntity addressEntity, Object[] results) {
        this.fragment = commonShippingFragment;
        this.success = success;
        this.address = addressEntity;
        this.results = results;
    }

    @Override
    public final void run() {
        CommonShippingFragment commonShippingFragment = this.fragment;
        boolean success = this.success;
        AddressEntity addressEntity = this.address;
        Object[] results = this.results;
        int requestCode = CommonShippingFragment.REQUEST_CODE;
        if (success) {
            String formatted = "";
            // An empty phone is tracked as ""; a non-empty one is wrapped in an ID and formatted.
            if (!TextUtils.isEmpty(addressEntity.getPhone())) {
                formatted = String.valueOf(AppUtils.formatAddressInput(new ID(addressEntity.getPhone())));
            }
            AnalyticsTracker.getInstance().trackCheckoutAddressEdited(formatted);
            // "MY_ACCOUNT" is stored here, where ShippingSignInEmptyRunnable stores "".
            commonShippingFragment.checkoutActivity.screen = "MY_ACCOUNT";
            // Both references end up on the same address object before navigation.
            commonShippingFragment.shippingAddress = BelritoApplication.instance.selectedAddress = (ApiModels.Address) results[0];
            if (commonShippingFragment.getActivity() != null) {
                // Only navigation is skipped when detached; the state updates above still apply.
                commonShippingFragment.getActivity().onBackPressed();
            }
        } else if (commonShippingFragment.getActivity() != null) {
            commonShippingFragment.getActivity().runOnUiThread(new ShippingErrorTask(commonShippingFragment, results, 1));
        }
    }
}
