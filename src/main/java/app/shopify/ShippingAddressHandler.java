/*
 * Handles the response to a shipping address update on the checkout. Failures are reported under
 * "updateShippingAddress" and give the callback false with the most specific message found.
 * Success copies the new total and subtotal onto the application's stored checkout and gives true
 * with the checkout's web URL. Any exception while reading the response ends in false with no
 * message.
 */
package app.shopify;

import com.belrito.BelritoApplication;

import storefront.ApiModels.ApiRequest;
import storefront.ApiModels.CheckoutData;
import storefront.ApiModels.ShippingAddressResult;
import storefront.ApiModels.UserError;
import storefront.ApiResponse;

import com.shopify.graphql.support.Error;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ShippingAddressHandler implements Function1 {
    public final ApiRequest client;
    public final ValueCallback2 callback;

    public ShippingAddressHandler(ApiRequest apiRequest, ValueCallback2 valueCallback2) {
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
                    RequestErrorReporter.reportFailure(this.client, apiResponse, "Shopify", "updateShippingAddress", null);
                    // Even when GraphQL errors are present, the first checkout user error is
                    // preferred if the data holds one. Otherwise the first GraphQL error message
                    // is used.
                    if (((ApiResponse.ResponseBody) apiResponse).response.data != null && ((CheckoutData) ((ApiResponse.ResponseBody) apiResponse).response.data).getShippingAddressUpdate() != null && !((CheckoutData) ((ApiResponse.ResponseBody) apiResponse).response.data).getShippingAddressUpdate().getCheckoutUserErrors().isEmpty()) {
                        valueCallback2.onResult(false, ((UserError) ((CheckoutData) ((ApiResponse.ResponseBody) apiResponse).response.data).getShippingAddressUpdate().getCheckoutUserErrors().get(0)).getMessage());
                    } else {
                        valueCallback2.onResult(false, ((Error) ((ApiResponse.ResponseBody) apiResponse).response.errors.get(0)).message());
                    }
                } else if (!((CheckoutData) ((ApiResponse.ResponseBody) apiResponse).response.data).getShippingAddressUpdate().getCheckoutUserErrors().isEmpty()) {
                    RequestErrorReporter.reportFailure(this.client, apiResponse, "Shopify", "updateShippingAddress", null);
                    // This branch has no null checks, so missing data or a missing update result
                    // throws, and the catch turns that into a plain false.
                    valueCallback2.onResult(false, ((UserError) ((CheckoutData) ((ApiResponse.ResponseBody) apiResponse).response.data).getShippingAddressUpdate().getCheckoutUserErrors().get(0)).getMessage());
                } else {
                    // Only the two price fields on BelritoApplication.instance.checkout are
                    // updated, so its other fields stay as they were. A null price leaves the old
                    // value in place.
                    ShippingAddressResult shippingAddressValue = ((CheckoutData) ((ApiResponse.ResponseBody) apiResponse).response.data).getShippingAddressUpdate();
                    if (shippingAddressValue.getCheckout().getTotalPrice() != null) {
                        BelritoApplication.instance.checkout.setTotalPrice(shippingAddressValue.getCheckout().getTotalPrice());
                    }
                    if (shippingAddressValue.getCheckout().getSubtotalPrice() != null) {
                        BelritoApplication.instance.checkout.setSubtotalPrice(shippingAddressValue.getCheckout().getSubtotalPrice());
                    }
                    // The checkout's web URL travels as the second argument of the success result.
                    valueCallback2.onResult(true, shippingAddressValue.getCheckout().getWebUrl());
                }
            } catch (Exception unused) {
                RequestErrorReporter.reportFailure(this.client, apiResponse, "Shopify", "updateShippingAddress", null);
                valueCallback2.onResult(false);
            }
        } else {
            RequestErrorReporter.reportFailure(this.client, apiResponse, "Shopify", "updateShippingAddress", null);
            // Any response that is not a body is cast to ErrorResponse, and its message is passed
            // on.
            valueCallback2.onResult(false, ((ApiResponse.ErrorResponse) apiResponse).error.getMessage());
        }
        return Unit.INSTANCE;
    }
}
