/*
 * Handles the response of the checkoutShippingLineUpdate mutation. Three failure paths each report
 * the request and call back false: a failed call, GraphQL errors, and a bad payload. Only a
 * payload with a checkout and no user errors replaces the application's stored checkout and then
 * calls back true with it.
 */
package app.shopify;

import java.util.List;

import com.belrito.BelritoApplication;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import storefront.ApiModels;
import storefront.ApiResponse;

/**
 * Stores the checkout after its shipping rate was picked and tells the callback: true with the
 * checkout, or false with the error message.
 */
public final class ShippingLineHandler implements Function1 {
    public final ApiModels.ApiRequest request;
    public final ValueCallback2 callback;

    public ShippingLineHandler(ApiModels.ApiRequest request, ValueCallback2 callback) {
        this.request = request;
        this.callback = callback;
    }

    @Override
    public Object invoke(Object obj) {
        ApiResponse response = (ApiResponse) obj;
        if (!(response instanceof ApiResponse.ResponseBody)) {
            RequestErrorReporter.reportFailure(request, response, "Shopify", "checkoutShippingLineUpdate", null);
            callback.onResult(false, ((ApiResponse.Failure) response).getMessage());
            return Unit.INSTANCE;
        }
        ApiResponse.ResponseBody body = (ApiResponse.ResponseBody) response;
        if (body.response.hasErrors) {
            RequestErrorReporter.reportFailure(request, response, "Shopify", "checkoutShippingLineUpdate", null);
            callback.onResult(false, body.response.errors.get(0).message());
            return Unit.INSTANCE;
        }
        // The payload is read from the response data under the mutation's field name. A null
        // payload is treated like a missing checkout.
        ApiModels.CheckoutUpdatePayload payload = (ApiModels.CheckoutUpdatePayload) body.response.data.get("checkoutShippingLineUpdate");
        List<ApiModels.UserError> errors = payload == null ? null : payload.getCheckoutUserErrors();
        // Any user error fails the call, even when a checkout also came back. The message is the
        // first user error's text. It is null when the payload or checkout is missing, so callers
        // must accept a null message.
        if (payload == null || payload.getCheckout() == null || (errors != null && !errors.isEmpty())) {
            RequestErrorReporter.reportFailure(request, response, "Shopify", "checkoutShippingLineUpdate", null);
            callback.onResult(false, errors != null && !errors.isEmpty() ? errors.get(0).getMessage() : null);
        } else {
            // The stored checkout is replaced before the callback runs, so code reached from the
            // callback already sees the new checkout.
            BelritoApplication.instance.setCheckout(payload.getCheckout());
            callback.onResult(true, payload.getCheckout());
        }
        return Unit.INSTANCE;
    }
}
