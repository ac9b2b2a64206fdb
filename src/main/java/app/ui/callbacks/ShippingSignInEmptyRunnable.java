/*
 * Finishes an address edit on the UI thread. On success it tracks the edit with the formatted
 * phone, clears the checkout screen to "" and makes results[0] both the fragment's shipping
 * address and the app-wide selected address. It then goes back. Failure results go to
 * ShippingFailureRunnable mode 1.
 */
package app.ui.callbacks;

import android.text.TextUtils;

import com.belrito.BelritoApplication;
import com.belrito.base.fragment.CommonShippingFragment;

import analytics2.AnalyticsTracker;
import analytics2.AppUtils;
import storefront.ApiModels;
import com.shopify.graphql.support.ID;
import models.AddressEntity;

public final class ShippingSignInEmptyRunnable implements Runnable {
    public final CommonShippingFragment fragment;
    public final boolean success;
    public final AddressEntity address;
    public final Object[] results;

    public ShippingSignInEmptyRunnable(CommonShippingFragment commonShippingFragment, boolean success, AddressEntity addressEntity, Object[] results) {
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
            // An empty phone is tracked as ""; otherwise it is wrapped in an ID and formatted.
            if (!TextUtils.isEmpty(addressEntity.getPhone())) {
                formatted = String.valueOf(AppUtils.formatAddressInput(new ID(addressEntity.getPhone())));
            }
            AnalyticsTracker.getInstance().trackCheckoutAddressEdited(formatted);
            // The empty screen value sets this apart from ShippingSignInRunnable, which stores
            // "MY_ACCOUNT".
            commonShippingFragment.checkoutActivity.screen = "";
            // The chained assignment points the fragment field and the app-wide selection at the
            // same object.
            commonShippingFragment.shippingAddress = BelritoApplication.instance.selectedAddress = (ApiModels.Address) results[0];
            // When detached, navigation is skipped, but the tracking and both address assignments
            // have already happened.
            if (commonShippingFragment.getActivity() != null) {
                commonShippingFragment.getActivity().onBackPressed();
            }
        } else if (commonShippingFragment.getActivity() != null) {
            commonShippingFragment.getActivity().runOnUiThread(new ShippingFailureRunnable(commonShippingFragment, results, 1));
        }
    }
}
