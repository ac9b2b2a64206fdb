/*
 * Receives the response to the shop query and looks for a failure message. Checks go in order: a
 * failed call, then GraphQL errors, then a missing shop. If any message is found, the request is
 * reported through RequestErrorReporter and the failure goes to ShopManager.reportFailure. A
 * successful response that contains a shop does nothing here.
 */
package app.shopify;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import storefront.ApiModels;
import storefront.ApiResponse;

/**
 * Handles the shop query of ShopManager.fetchStoredConfig. A failed call or a response with
 * errors is reported and the manager's listener hears the failure with the given status code.
 */
public final class ServiceRunnable implements Function1 {
    public final ShopManager manager;
    public final ApiModels.GraphQuery query;
    public final int statusCode;

    public ServiceRunnable(ShopManager manager, ApiModels.GraphQuery query, int statusCode) {
        this.manager = manager;
        this.query = query;
        this.statusCode = statusCode;
    }

    @Override
    public Object invoke(Object obj) {
        ApiResponse response = (ApiResponse) obj;
        String message = null;
        if (!(response instanceof ApiResponse.ResponseBody)) {
            message = ((ApiResponse.Failure) response).getMessage();
        } else if (((ApiResponse.ResponseBody) response).response.hasErrors) {
            // Only the first GraphQL error's message is used, even when several come back.
            message = ((ApiResponse.ResponseBody) response).response.errors.get(0).message();
        } else if (((ApiModels.QueryRoot) ((ApiResponse.ResponseBody) response).response.data).getShop() == null) {
            message = "shop not found";
        }
        // The status code passed on is the one given to the constructor, not one read from the
        // response.
        if (message != null) {
            RequestErrorReporter.reportFailure(query, response, "Shopify", "getShop", null);
            ShopManager.reportFailure(manager, new Exception(message), statusCode);
        }
        return Unit.INSTANCE;
    }
}
