/*
 * Handles the response to a checkout node query for available shipping rates. A body with GraphQL
 * errors gives false with the first error message, and a checkout with a non-empty rate list gives
 * true with that list. A missing checkout, or null or empty rates, gives false with the
 * no-shipping alert text from the context. Each failure is reported under "availableShippingRates"
 * with a request rebuilt by ShopifyApi.buildCheckoutQuery, since this class holds no request
 * object.
 */
package app.shopify;

import android.content.Context;

import storefront.ApiModels.Checkout;
import storefront.ApiModels.QueryRoot;
import storefront.ApiResponse;

import com.shopify.graphql.support.Error;

import app.variant.StringRes;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ShippingRatesHandler implements Function1 {
    public final ValueCallback2 callback;
    public final Context context;

    public ShippingRatesHandler(ValueCallback2 valueCallback2, Context context) {
        this.callback = valueCallback2;
        this.context = context;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        ValueCallback2 valueCallback2 = this.callback;
        Context context = this.context;
        ApiResponse apiResponse = (ApiResponse) obj;
        if (apiResponse instanceof ApiResponse.ResponseBody) {
            try {
                if (((ApiResponse.ResponseBody) apiResponse).response.hasErrors) {
                    RequestErrorReporter.reportFailure(ShopifyApi.buildCheckoutQuery(), apiResponse, "Shopify", "availableShippingRates", null);
                    valueCallback2.onResult(false, ((Error) ((ApiResponse.ResponseBody) apiResponse).response.errors.get(0)).message());
                } else {
                    // The node is cast to Checkout, so a node of another type throws
                    // ClassCastException and ends in the catch.
                    Checkout checkout = (Checkout) ((QueryRoot) ((ApiResponse.ResponseBody) apiResponse).response.data).getNode();
                    // The checks run left to right, so each getter is called only on a non-null
                    // value, and null or empty rates fall into the same branch.
                    if (checkout != null && checkout.getAvailableShippingRates() != null && checkout.getAvailableShippingRates().getShippingRates() != null && !checkout.getAvailableShippingRates().getShippingRates().isEmpty()) {
                        valueCallback2.onResult(true, checkout.getAvailableShippingRates().getShippingRates());
                    } else {
                        RequestErrorReporter.reportFailure(ShopifyApi.buildCheckoutQuery(), apiResponse, "Shopify", "availableShippingRates", null);
                        valueCallback2.onResult(false, context.getString(StringRes.application_alert_message_checkout_no_shipping));
                    }
                }
            } catch (Exception unused) {
                RequestErrorReporter.reportFailure(ShopifyApi.buildCheckoutQuery(), apiResponse, "Shopify", "availableShippingRates", null);
                // Reading failures, such as null data, give false with no message.
                valueCallback2.onResult(false);
            }
        } else {
            RequestErrorReporter.reportFailure(ShopifyApi.buildCheckoutQuery(), apiResponse, "Shopify", "availableShippingRates", null);
            valueCallback2.onResult(false, ((ApiResponse.ErrorResponse) apiResponse).error.getMessage());
        }
        return Unit.INSTANCE;
    }
}
