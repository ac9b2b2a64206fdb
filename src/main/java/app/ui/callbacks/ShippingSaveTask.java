/*
 * Runnable with two unrelated modes, set by the constructor used: the fragment constructor sets
 * kind 0 and the list constructor sets kind 1, and run casts the shared target, data and callback
 * fields back to match. Kind 0 finishes saving a new shipping address: it records analytics,
 * clears the form's pending address id, and then either adopts the address as the customer address
 * and posts a ShippingEvent, or fetches the customer profile when a customer address already
 * exists. Kind 1 loads products for a list and reports the outcome to a BooleanListener.
 */
package app.ui.callbacks;

import android.text.TextUtils;

import actions.PendingAction;

import analytics2.AnalyticsTracker;
import analytics2.AppSettings;
import analytics2.AppUtils;
import analytics2.BooleanListener;

import storefront.ApiModels;

import app.shopify.ProductsResultCallback;
import app.shopify.ShopifyApi;

import com.shopify.graphql.support.ID;

import events.ShippingEvent;

import com.belrito.BelritoApplication;
import com.belrito.base.fragment.CommonShippingFragment;

import org.greenrobot.eventbus.EventBus;

import models.AddressEntity;

import shippingtasks.ShippingFailureTask;

import java.util.HashMap;
import java.util.List;

public final class ShippingSaveTask implements Runnable {
    public final int kind;
    public final Object target;
    public final boolean success;
    public final Object data;
    /**
     * Holds the argument array in kind 0 and the BooleanListener in kind 1.
     */
    public final Object callback;

    public ShippingSaveTask(CommonShippingFragment fragment, boolean success, AddressEntity address, Object[] args) {
        kind = 0;
        target = fragment;
        this.success = success;
        data = address;
        callback = args;
    }

    public ShippingSaveTask(boolean success, List list, HashMap map, BooleanListener listener) {
        kind = 1;
        this.success = success;
        target = list;
        data = map;
        callback = listener;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                CommonShippingFragment fragment = (CommonShippingFragment) target;
                boolean success = this.success;
                AddressEntity address = (AddressEntity) data;
                Object[] args = (Object[]) callback;

                if (success) {
                    String province = "";
                    // The value sent to trackCheckoutAddressCreated is the decoded address id as
                    // text, or "" when the entity has no id.
                    if (!TextUtils.isEmpty(address.getAddressId())) {
                        province = String.valueOf(AppUtils.decodeId(new ID(address.getAddressId())));
                    }
                    AnalyticsTracker.getInstance().trackCheckoutAddressCreated(province);
                    // On success args[0] must be the created address; it is used here and again as
                    // the customer address below.
                    AnalyticsTracker.getInstance().trackAddressCreated((ApiModels.Address) args[0]);
                    // The pending id is cleared before the branch below, so both paths leave the
                    // form with no pending address.
                    fragment.addressForm.pendingAddressId = "";
                    BelritoApplication app = BelritoApplication.instance;
                    // No customer address yet: the new one becomes it and a "shipping" event is
                    // posted on the default EventBus; otherwise the profile is refetched with a
                    // PendingAction that holds the fragment and args.
                    if (app.customerAddress == null) {
                        app.customerAddress = (ApiModels.Address) args[0];
                        EventBus.getDefault().post(new ShippingEvent("shipping"));
                    } else {
                        ShopifyApi.fetchCustomerProfile((ApiModels.Address) args[0], new PendingAction(fragment, args));
                    }
                } else if (fragment.getActivity() != null) {
                    fragment.getActivity().runOnUiThread(new ShippingFailureTask(fragment, args, 2));
                }
                break;
            }
            default: {
                boolean successLocal = success;
                List list = (List) target;
                HashMap map = (HashMap) data;
                BooleanListener listener = (BooleanListener) callback;
                if (successLocal) {
                    // On success the final result comes later from ProductsMapCallback, which
                    // holds the map and listener; on failure the listener gets false at once on
                    // the current thread.
                    AppSettings.loadProducts(list, new ProductsMapCallback(map, listener));
                } else {
                    listener.onResult(false);
                }
            }
        }
    }
}
