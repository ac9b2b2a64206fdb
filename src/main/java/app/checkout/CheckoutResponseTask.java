package app.checkout;

import app.shopify.RequestErrorReporter;
import app.shopify.ValueCallback2;
import storefront.ApiModels;
import storefront.ApiResponse;
import com.shopify.graphql.support.Error;

/**
 * A storefront mutation's answer, handled on the main thread (kind 1): a failed call or GraphQL errors
 * are reported with the mutation and reach the callback as a failure with the first message; otherwise
 * the callback gets the data.
 */
public final class CheckoutResponseTask implements Runnable {
    public final ApiResponse response;
    public final ValueCallback2 callback;
    public final ApiModels.MutationBuilder mutation;
    public final int kind;

    public CheckoutResponseTask(ApiResponse response, ValueCallback2 callback, ApiModels.MutationBuilder mutation, int kind) {
        this.response = response;
        this.callback = callback;
        this.mutation = mutation;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (!(response instanceof ApiResponse.ResponseBody)) {
            RequestErrorReporter.reportFailure(mutation, response, "Shopify", "mutation", null);
            callback.onResult(false, ((ApiResponse.Failure) response).getMessage());
            return;
        }
        ApiResponse.ResponseBody body = (ApiResponse.ResponseBody) response;
        if (body.response.hasErrors) {
            RequestErrorReporter.reportFailure(mutation, response, "Shopify", "mutation", null);
            callback.onResult(false, ((Error) body.response.errors.get(0)).message());
            return;
        }
        callback.onResult(true, body.response.data);
    }
}
