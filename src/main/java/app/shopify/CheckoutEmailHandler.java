/*
 * Handles the response to a checkout email update and tells the callback whether it worked, adding
 * a message when one is available. Errors are checked in order: first the GraphQL errors in the
 * body, then the mutation's "checkoutUserErrors" list. Only when both are empty is the returned
 * checkout stored on the application and true reported. Each failure path is reported under
 * "updateCheckoutEmailAddress" before the callback runs.
 */
package app.shopify;

import com.belrito.BelritoApplication;

import java.util.List;

import storefront.ApiModels.ApiRequest;
import storefront.ApiModels.CheckoutData;
import storefront.ApiModels.UserError;
import storefront.ApiResponse;

import com.shopify.graphql.support.Error;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CheckoutEmailHandler implements Function1 {
    public final ApiRequest client;
    public final ValueCallback2 callback;

    public CheckoutEmailHandler(ApiRequest apiRequest, ValueCallback2 valueCallback2) {
        this.client = apiRequest;
        this.callback = valueCallback2;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        ValueCallback2 valueCallback2 = this.callback;
        ApiResponse apiResponse = (ApiResponse) obj;
        if (apiResponse instanceof ApiResponse.ResponseBody) {
            try {
                if (((ApiResponse.ResponseBody) apiResponse).response.hasErrors) {
                    RequestErrorReporter.reportFailure(this.client, apiResponse, "Shopify", "updateCheckoutEmailAddress", null);
                    // Only the first error's message is passed to the callback.
                    valueCallback2.onResult(false, ((Error) ((ApiResponse.ResponseBody) apiResponse).response.errors.get(0)).message());
                } else if (!((List) ((CheckoutData) ((ApiResponse.ResponseBody) apiResponse).response.data).getCheckoutEmailUpdate().get("checkoutUserErrors")).isEmpty()) {
                    RequestErrorReporter.reportFailure(this.client, apiResponse, "Shopify", "updateCheckoutEmailAddress", null);
                    valueCallback2.onResult(false, ((UserError) ((List) ((CheckoutData) ((ApiResponse.ResponseBody) apiResponse).response.data).getCheckoutEmailUpdate().get("checkoutUserErrors")).get(0)).getMessage());
                } else {
                    BelritoApplication.instance.setCheckout(((CheckoutData) ((ApiResponse.ResponseBody) apiResponse).response.data).getCheckoutEmailUpdate().getCheckout());
                    valueCallback2.onResult(true);
                }
            } catch (Exception unused) {
                // Any exception while reading the body, such as null data or an empty error list
                // reached by get(0), ends in a plain false without a message.
                RequestErrorReporter.reportFailure(this.client, apiResponse, "Shopify", "updateCheckoutEmailAddress", null);
                valueCallback2.onResult(false);
            }
        } else {
            RequestErrorReporter.reportFailure(this.client, apiResponse, "Shopify", "updateCheckoutEmailAddress", null);
            // Any response that is not a body is cast to ErrorResponse, and its error message goes
            // to the caller.
            valueCallback2.onResult(false, ((ApiResponse.ErrorResponse) apiResponse).error.getMessage());
        }
        return Unit.INSTANCE;
    }
}
