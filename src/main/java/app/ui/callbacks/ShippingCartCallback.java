/*
 * Handles the result of saving a shipping address. On success the address in results[0] is
 * tracked. A guest checkout then re-queries the checkout with retry through MultiTargetCallback
 * mode 2. A signed-in user gets the address saved to the session, a FollowUpAction mode 5 on the
 * UI thread and a "shipping" event on the default EventBus. Failure results go to
 * ShippingRequestFailedTask.
 */
package app.ui.callbacks;

import android.app.Activity;

import com.belrito.BelritoApplication;
import com.belrito.base.fragment.CommonShippingFragment;

import analytics2.AnalyticsTracker;
import storefront.ApiModels;
import app.listeners2.MultiTargetCallback;
import events.EventHelper;
import app.shopify.ShopifyApi;
import app.shopify.ValueCallback2;

public final class ShippingCartCallback implements ValueCallback2 {
    public final CommonShippingFragment fragment;

    public ShippingCartCallback(CommonShippingFragment commonShippingFragment) {
        this.fragment = commonShippingFragment;
    }

    @Override
    public final void onResult(boolean success, Object[] results) {
        CommonShippingFragment commonShippingFragment = this.fragment;
        int requestCode = CommonShippingFragment.REQUEST_CODE;
        if (success) {
            AnalyticsTracker.getInstance().trackAddressCreated((ApiModels.Address) results[0]);
            if (commonShippingFragment.isGuestCheckout()) {
                ShopifyApi.buildCheckoutQuery();
                ShopifyApi.queryWithRetry(commonShippingFragment.getBaseContext(), new MultiTargetCallback(commonShippingFragment, 2));
            } else {
                BelritoApplication.instance.userSession.saveAddress((ApiModels.Address) results[0]);
                if (commonShippingFragment.getActivity() != null) {
                    commonShippingFragment.getActivity().runOnUiThread(new app.listeners2.FollowUpAction(commonShippingFragment, 5));
                }
                // Posted even when the fragment has detached and FollowUpAction was skipped.
                EventHelper.post("shipping", org.greenrobot.eventbus.EventBus.getDefault());
            }
        } else {
            // Failure uses the fragment's checkoutActivity field rather than getActivity, and is
            // dropped when that is null.
            Activity activity = commonShippingFragment.checkoutActivity;
            if (activity != null) {
                activity.runOnUiThread(new ShippingRequestFailedTask(commonShippingFragment, results, 3));
            }
        }
    }
}
