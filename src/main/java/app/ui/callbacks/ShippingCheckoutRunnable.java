/*
 * Completes address creation during checkout on the UI thread. On success it tracks the new
 * address and its formatted phone, marks the checkout screen "MY_ACCOUNT" and makes results[0] the
 * app-wide selected address. It then either navigates back or posts a "shipping" event. Failure
 * results go to CheckoutErrorTask mode 1.
 */
package app.ui.callbacks;

import android.text.TextUtils;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonCheckoutActivity;
import com.belrito.base.fragment.CommonShippingFragment;

import analytics2.AnalyticsTracker;
import analytics2.AppUtils;
import storefront.ApiModels;
import app.shop.query.CheckoutErrorTask;
import events.EventHelper;
import com.shopify.graphql.support.ID;
import models.AddressEntity;

public final class ShippingCheckoutRunnable implements Runnable {
    public final CommonShippingFragment fragment;
    public final boolean success;
    public final AddressEntity address;
    public final Object[] results;

    public ShippingCheckoutRunnable(CommonShippingFragment commonShippingFragment, boolean success, AddressEntity addressEntity, Object[] results) {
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
            // An empty phone is tracked as ""; otherwise the phone is wrapped in an ID and
            // formatted.
            String formatted = "";
            if (!TextUtils.isEmpty(addressEntity.getPhone())) {
                formatted = String.valueOf(AppUtils.formatAddressInput(new ID(addressEntity.getPhone())));
            }
            AnalyticsTracker.getInstance().trackCheckoutAddressCreated(formatted);
            AnalyticsTracker.getInstance().trackAddressCreated((ApiModels.Address) results[0]);
            commonShippingFragment.checkoutActivity.screen = "MY_ACCOUNT";
            // With no address chosen before, only a checkout opened from the cart goes back, and
            // otherwise the screen stays and a "shipping" event is posted. With one already
            // chosen, it always goes back. Each branch stores results[0] first.
            if (BelritoApplication.instance.selectedAddress == null) {
                // The host must be a CommonCheckoutActivity, or this cast throws.
                if (((CommonCheckoutActivity) commonShippingFragment.getActivity()).openedFromCart) {
                    BelritoApplication.instance.selectedAddress = (ApiModels.Address) results[0];
                    commonShippingFragment.checkoutActivity.onBackPressed();
                } else {
                    BelritoApplication.instance.selectedAddress = (ApiModels.Address) results[0];
                    EventHelper.post("shipping", org.greenrobot.eventbus.EventBus.getDefault());
                }
            } else {
                BelritoApplication.instance.selectedAddress = (ApiModels.Address) results[0];
                commonShippingFragment.checkoutActivity.onBackPressed();
            }
        } else if (commonShippingFragment.getActivity() != null) {
            // Called from the UI thread, runOnUiThread runs the task at once.
            commonShippingFragment.getActivity().runOnUiThread(new CheckoutErrorTask(commonShippingFragment, results, 1));
        }
    }
}
