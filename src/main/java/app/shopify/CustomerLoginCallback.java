/*
 * Checks the customerAccessTokenCreate reply in three steps. A non-body response gives its failure
 * message, and GraphQL errors give the first error's message. A null payload, any customer user
 * error or a missing token give the first user error's message, or null. Each failure is reported
 * under getCustomerAccessTokenCreate before the callback hears of it. On success a CustomerQuery
 * is built for the new token and enqueued, so the callback is answered later by
 * CheckoutPostHandler, not here.
 */
package app.shopify;

import java.util.List;

import org.joda.time.DateTime;

import app.customer.CustomerQuery;
import com.belrito.BelritoApplication;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import storefront.ApiModels;
import storefront.ApiResponse;
import storefront.QueryCall;

/**
 * Takes the access token of a customer login and asks for that customer; CheckoutPostHandler then
 * hands both answers to LoginResultHandler. A failed call, a GraphQL error or a customer error
 * (such as a wrong password) ends with false and the message.
 */
public final class CustomerLoginCallback implements Function1 {
    public final ValueCallback2 callback;
    public final ApiModels.ApiRequest request;

    public CustomerLoginCallback(ValueCallback2 callback, ApiModels.ApiRequest request) {
        this.callback = callback;
        this.request = request;
    }

    @Override
    public Object invoke(Object obj) {
        ApiResponse response = (ApiResponse) obj;
        if (!(response instanceof ApiResponse.ResponseBody)) {
            RequestErrorReporter.reportFailure(request, response, "Shopify", "getCustomerAccessTokenCreate", null);
            callback.onResult(false, ((ApiResponse.Failure) response).getMessage());
            return Unit.INSTANCE;
        }
        ApiResponse.ResponseBody body = (ApiResponse.ResponseBody) response;
        if (body.response.hasErrors) {
            RequestErrorReporter.reportFailure(request, response, "Shopify", "getCustomerAccessTokenCreate", null);
            callback.onResult(false, body.response.errors.get(0).message());
            return Unit.INSTANCE;
        }
        ApiModels.CheckoutUpdatePayload payload = ((ApiModels.CheckoutData) body.response.data).getCustomerAccessTokenCreate();
        List<ApiModels.UserError> errors = payload == null ? null : payload.getCustomerUserErrors();
        // A payload with no user errors but no token still fails, and its message is then null
        // because the error list is null or empty.
        if (payload == null || (errors != null && !errors.isEmpty()) || payload.getCustomerAccessToken() == null) {
            RequestErrorReporter.reportFailure(request, response, "Shopify", "getCustomerAccessTokenCreate", null);
            callback.onResult(false, errors != null && !errors.isEmpty() ? errors.get(0).getMessage() : null);
            return Unit.INSTANCE;
        }
        ApiModels.CustomerAccessToken token = payload.getCustomerAccessToken();
        // expiresAt is read as a raw field and parsed by Joda's DateTime.parse. When it is absent,
        // the expiry passed on is the current time.
        String expiresAt = (String) token.get("expiresAt");
        ApiModels.GraphQuery query = ApiModels.buildQuery(analytics2.AppUtils.queryDirectives(), new CustomerQuery(token.getAccessToken()));
        QueryCall call = BelritoApplication.instance.getGraphClient().query(query);
        // The one-element Customer array starts empty and goes to CheckoutPostHandler as a holder.
        // The token reply, the query, the access token and the expiry travel with it.
        call.enqueue(new CheckoutPostHandler(response, query, callback, new ApiModels.Customer[1], token.getAccessToken(),
                expiresAt == null ? new DateTime() : DateTime.parse(expiresAt)));
        return Unit.INSTANCE;
    }
}
