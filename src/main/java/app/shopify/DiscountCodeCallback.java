/*
 * Interprets the storefront response to a discount-code apply request. Transport errors, GraphQL
 * errors, checkout user errors and parsing exceptions are each reported under "applyDiscountCode"
 * and signalled to the ValueCallback2 as failure. A clean result stores the returned checkout on
 * the application instance and passes it to the handler. GraphQL and user-error callbacks are
 * posted to the UI thread through the activity, while the other callbacks run on the calling
 * thread.
 */
package app.shopify;

import android.app.Activity;

import com.belrito.BelritoApplication;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.listeners2.ActionRunnable;
import storefront.ApiModels;
import storefront.ApiResponse;

public final class DiscountCodeCallback implements Function1 {
    public final ApiModels.ApiRequest f$0;
    public final Activity f$1;
    public final ValueCallback2 f$2;

    public DiscountCodeCallback(ApiModels.ApiRequest apiRequest, Activity activity, ValueCallback2 shopifyResultHandler) {
        this.f$0 = apiRequest;
        this.f$1 = activity;
        this.f$2 = shopifyResultHandler;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        ApiModels.ApiRequest apiRequest = this.f$0;
        Activity activity = this.f$1;
        ValueCallback2 shopifyResultHandler = this.f$2;
        ApiResponse apiResponse = (ApiResponse) obj;
        if (apiResponse instanceof ApiResponse.ResponseBody) {
            try {
                if (((ApiResponse.ResponseBody) apiResponse).response.hasErrors) {
                    RequestErrorReporter.reportFailure(apiRequest, apiResponse, "Shopify", "applyDiscountCode", null);
                    activity.runOnUiThread(new dispatch.ResultRunnable(shopifyResultHandler, apiResponse, 2));
                } else if (((ApiResponse.ResponseBody) apiResponse).response.data != null) {
                    // A non-empty checkoutUserErrors list means the request was rejected for the
                    // user. This path wraps the handler in ActionRunnable instead of the
                    // ResultRunnable used for GraphQL errors.
                    if (!((List) ((ApiModels.CheckoutData) ((ApiResponse.ResponseBody) apiResponse).response.data).getDiscountCodeApply().getField("checkoutUserErrors")).isEmpty()) {
                        RequestErrorReporter.reportFailure(apiRequest, apiResponse, "Shopify", "applyDiscountCode", null);
                        activity.runOnUiThread(new ActionRunnable(shopifyResultHandler, apiResponse, 1));
                    } else {
                        ApiModels.Checkout checkout = (ApiModels.Checkout) ((ApiModels.CheckoutData) ((ApiResponse.ResponseBody) apiResponse).response.data).getDiscountCodeApply().getField("checkout");
                        // The checkout is saved on the application instance before the handler is
                        // told, so code run from the callback already sees the new checkout.
                        BelritoApplication.instance.setCheckout(checkout);
                        shopifyResultHandler.onResult(true, checkout);
                    }
                }
            } catch (Exception e) {
                // Any exception while reading the body, such as a failed cast or a missing field,
                // is reported and collapses to onResult(false) with no message.
                RequestErrorReporter.reportFailure(apiRequest, apiResponse, "Shopify", "applyDiscountCode", null);
                shopifyResultHandler.onResult(false);
            }
        } else {
            // Anything other than a ResponseBody is taken to be a ResponseError, and its error
            // message is forwarded to the handler.
            RequestErrorReporter.reportFailure(apiRequest, apiResponse, "Shopify", "applyDiscountCode", null);
            shopifyResultHandler.onResult(false, ((ApiResponse.ResponseError) apiResponse).error.getMessage());
        }
        return Unit.INSTANCE;
    }
}
