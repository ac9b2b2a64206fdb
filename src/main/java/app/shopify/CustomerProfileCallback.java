/*
 * Turns a customerDefaultAddressUpdate reply into one callback call. It uses three failure checks:
 * a non-body response, GraphQL errors, then a null payload or non-empty customer user errors. Each
 * failure is reported under customerDefaultAddressUpdate before the callback gets false with a
 * message; the message is null when the payload is missing. invoke stores the kind field but never
 * reads it.
 */
package app.shopify;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import storefront.ApiModels;
import storefront.ApiResponse;

/**
 * Hands the result of a customer's default-address update to the callback: true with the customer,
 * or false with the error message. The kind is the number its callers give.
 */
public final class CustomerProfileCallback implements Function1 {
    public final ApiModels.ApiRequest request;
    public final ValueCallback2 callback;
    public final int kind;

    public CustomerProfileCallback(ApiModels.ApiRequest request, ValueCallback2 callback, int kind) {
        this.request = request;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object obj) {
        ApiResponse response = (ApiResponse) obj;
        if (!(response instanceof ApiResponse.ResponseBody)) {
            RequestErrorReporter.reportFailure(request, response, "Shopify", "customerDefaultAddressUpdate", null);
            callback.onResult(false, ((ApiResponse.Failure) response).getMessage());
            return Unit.INSTANCE;
        }
        ApiResponse.ResponseBody body = (ApiResponse.ResponseBody) response;
        if (body.response.hasErrors) {
            RequestErrorReporter.reportFailure(request, response, "Shopify", "customerDefaultAddressUpdate", null);
            callback.onResult(false, body.response.errors.get(0).message());
            return Unit.INSTANCE;
        }
        ApiModels.CheckoutUpdatePayload payload = ((ApiModels.CheckoutData) body.response.data).getCustomerDefaultAddressUpdate();
        List<ApiModels.UserError> errors = payload == null ? null : payload.getCustomerUserErrors();
        if (payload == null || (errors != null && !errors.isEmpty())) {
            RequestErrorReporter.reportFailure(request, response, "Shopify", "customerDefaultAddressUpdate", null);
            callback.onResult(false, errors != null && !errors.isEmpty() ? errors.get(0).getMessage() : null);
        } else {
            // The success path passes the payload's customer as it is, with no null check on it.
            callback.onResult(true, payload.getCustomer());
        }
        return Unit.INSTANCE;
    }
}
