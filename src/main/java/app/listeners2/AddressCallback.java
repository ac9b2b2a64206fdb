/*
 * Callback that serves two unrelated screens. As a ValueCallback2 it finishes address selection on
 * a CommonChooseAdressActivity, and as a BooleanListener it forwards a result to a
 * CustomizeProductDetailActivity. The fields are untyped, so each interface method works only with
 * the matching constructor arguments: an address-screen activity plus a String for the first, and
 * a product-detail activity plus a BooleanListener for the second.
 */
package app.listeners2;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.base.activity.CustomizeProductDetailActivity;
import com.belrito.base.activity.BelritoBaseActivity;

import analytics2.BooleanListener;
import app.address.AddressSelectionListener;
import storefront.ApiModels;
import app.shopify.ShopifyApi;
import app.shopify.ValueCallback2;

public final class AddressCallback implements ValueCallback2, BooleanListener {
    public final Object activity;
    public final Object address;

    public AddressCallback(BelritoBaseActivity activity, Object address) {
        this.activity = activity;
        this.address = address;
    }

    @Override
    public final void onResult(final boolean b, final Object[] array) {
        // On success, the selected address is stored on the shared checkout before either branch
        // runs, so the checkout query built next, or continueWithAddress, sees it.
        if (b) {
            final CommonChooseAdressActivity commonChooseAdressActivity = (CommonChooseAdressActivity) this.activity;
            final String s = (String) this.address;
            BelritoApplication.instance.checkout.setShippingAddress(commonChooseAdressActivity.selectedAddress);
            if (commonChooseAdressActivity.isCheckoutRequired()) {
                // buildCheckoutQuery runs before queryWithRetry. The AddressSelectionListener
                // receives the same string so it can continue once the query finishes.
                ShopifyApi.buildCheckoutQuery();
                final CommonChooseAdressActivity commonChooseAdressActivity2 = commonChooseAdressActivity;
                ShopifyApi.queryWithRetry(commonChooseAdressActivity, new AddressSelectionListener(commonChooseAdressActivity2, s));
            } else {
                commonChooseAdressActivity.continueWithAddress(s);
            }
        } else {
            ((CommonChooseAdressActivity) this.activity).runOnUiThread(new PermissionTask((CommonChooseAdressActivity) this.activity, array, 0));
        }
    }

    /**
     * Posts the product-detail result to the UI thread and passes the stored BooleanListener along
     * with it.
     */
    @Override
    public final void onResult(final boolean b) {
        ((CustomizeProductDetailActivity) this.activity).runOnUiThread(new CustomizeResultRunnable((CustomizeProductDetailActivity) this.activity, b, (BooleanListener) this.address));
    }
}
