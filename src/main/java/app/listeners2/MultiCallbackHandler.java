/*
 * Acts as one callback object for three unrelated asynchronous results, and each interface method
 * casts target and extra to different types. As a FlagListener it shows a search dialog outcome on
 * the host activity's UI thread. As a ValueCallback2 it turns a fetched address into a shipping
 * address mutation, or runs a failure task on the UI thread. As a Volley error listener it reports
 * the error and tells a ResultCallback that the request failed. An instance built with the wrong
 * types throws ClassCastException when the mismatched method runs.
 */
package app.listeners2;

import android.app.AlertDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.fragment.search.SearchRecentAndPopularFragments;

import analytics2.FlagListener;
import app.events.UiTaskRunnable;
import app.search.DialogResultRunnable;
import app.shopify.RequestErrorReporter;
import app.shopify.ResultCallback;
import app.shopify.SetShippingAddressCallback;
import app.shopify.ShopifyApi;
import app.shopify.ValueCallback2;
import storefront.ApiModels;
import storefront.QueryCall;

/**
 * Shared callback; which interface is invoked determines what {@code target} and {@code extra} hold.
 */
public final class MultiCallbackHandler implements ValueCallback2, FlagListener, Response.ErrorListener {

    public final Object target;
    public final Object extra;

    public MultiCallbackHandler(Object target, Object extra) {
        this.target = target;
        this.extra = extra;
    }

    /**
     * The argument order is reversed from the other constructor, but both constructors fill the
     * same two fields.
     */
    public MultiCallbackHandler(String extra, ResultCallback target) {
        this.extra = extra;
        this.target = target;
    }

    @Override // analytics2.FlagListener
    public void onFlagResult(boolean success) {
        // The host context reached through the holder's parent owner must be a
        // BelritoBaseActivity, or the cast below fails.
        SearchRecentAndPopularFragments.SearchAdapter.SearchViewHolder holder = (SearchRecentAndPopularFragments.SearchAdapter.SearchViewHolder) this.target;
        AlertDialog alertDialog = (AlertDialog) this.extra;
        ((BelritoBaseActivity) holder.parent.owner.getHostContext()).runOnUiThread(new DialogResultRunnable(holder, alertDialog, success));
    }

    @Override // app.shopify.ValueCallback2
    public void onResult(boolean success, Object[] results) {
        CommonChooseAdressActivity commonChooseAdressActivity = (CommonChooseAdressActivity) this.target;
        String text = (String) this.extra;
        if (success) {
            // Only the first result is read, and each field of the returned address is copied one
            // by one into a new mutation input.
            ApiModels.Address address = (ApiModels.Address) results[0];
            AddressCallback addressCallback = new AddressCallback(commonChooseAdressActivity, text);
            ApiModels.MailingAddressInput addressInput = new ApiModels.MailingAddressInput();
            addressInput.setAddress1(address.getAddress1());
            addressInput.setAddress2(address.getAddress2());
            addressInput.setCity(address.getCity());
            addressInput.setCountry(address.getCountry());
            addressInput.setCompany(address.getCompany());
            addressInput.setFirstName(address.getFirstName());
            addressInput.setLastName(address.getLastName());
            addressInput.setProvince(address.getProvince());
            addressInput.setZip(address.getZip());
            addressInput.setPhone(address.getPhone());
            // The mutation is enqueued on the application's graph client, and
            // SetShippingAddressCallback receives both the request and the AddressCallback that
            // carries the activity and text.
            ApiModels.ApiRequest request = ShopifyApi.createCheckoutFromCart(addressInput);
            ((QueryCall) BelritoApplication.instance.getGraphClient().mutate(request)).enqueue(new SetShippingAddressCallback(request, addressCallback));
            return;
        }
        // On failure the result objects are passed with code 3 to a task run on the UI thread.
        commonChooseAdressActivity.runOnUiThread(new UiTaskRunnable(commonChooseAdressActivity, results, 3));
    }

    @Override // com.android.volley.Response.ErrorListener
    public void onErrorResponse(VolleyError volleyError) {
        String text = (String) this.extra;
        ResultCallback resultCallback = (ResultCallback) this.target;
        RequestErrorReporter.reportFailure("", volleyError, "Weglot", text, null);
        // The callback is told about the failure before the stack trace is printed.
        resultCallback.onResult(false);
        volleyError.printStackTrace();
    }
}
