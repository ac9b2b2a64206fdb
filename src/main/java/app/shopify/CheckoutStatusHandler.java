/*
 * Takes the checkout-status query's response and answers the callback once. A failed response, one
 * that has errors, or data without a checkout node is reported through RequestErrorReporter and
 * answered false. Otherwise the answer is whether the checkout is finished, with the checkout
 * attached.
 */
package app.shopify;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import storefront.ApiModels;
import storefront.ApiResponse;

/**
 * Tells the callback whether the checkout is completed: true with the checkout once it has a
 * completion time or an order, false otherwise or when the call failed.
 */
public final class CheckoutStatusHandler implements Function1 {
    public final ApiModels.GraphQuery query;
    public final ValueCallback2 callback;

    public CheckoutStatusHandler(ApiModels.GraphQuery query, ValueCallback2 callback) {
        this.query = query;
        this.callback = callback;
    }

    @Override
    public Object invoke(Object obj) {
        ApiResponse response = (ApiResponse) obj;
        // Anything other than a response body counts as failure, and so does a body whose response
        // has errors.
        if (!(response instanceof ApiResponse.ResponseBody) || ((ApiResponse.ResponseBody) response).response.hasErrors) {
            RequestErrorReporter.reportFailure(query, response, "Shopify", "checkoutStatus", null);
            callback.onResult(false);
            return Unit.INSTANCE;
        }
        ApiModels.QueryRoot root = (ApiModels.QueryRoot) ((ApiResponse.ResponseBody) response).response.data;
        ApiModels.Node node = root == null ? null : root.getNode();
        if (!(node instanceof ApiModels.Checkout)) {
            RequestErrorReporter.reportFailure(query, response, "Shopify", "checkoutStatus", null);
            callback.onResult(false);
            return Unit.INSTANCE;
        }
        ApiModels.Checkout checkout = (ApiModels.Checkout) node;
        // A completion time or an order is enough on its own: completedAt null with an order set
        // still gives true. The checkout is passed along even when the answer is false.
        callback.onResult(checkout.getCompletedAt() != null || checkout.getOrder() != null, checkout);
        return Unit.INSTANCE;
    }
}
