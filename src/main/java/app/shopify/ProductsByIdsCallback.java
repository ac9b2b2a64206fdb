/*
 * Handles the reply to a nodes query for products. A failed call gives its message, GraphQL errors
 * give the first error's message, and each of these failures is reported under
 * getShopifyProductsByIds first. Otherwise the nodes that are products are gathered in reply
 * order, and the callback gets true with that list. The list is empty when there is no root or
 * node list.
 */
package app.shopify;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import storefront.ApiModels;
import storefront.ApiResponse;

/**
 * Hands the products found by id to the callback: true with the list of products (ids that match
 * no product are left out), or false with the error message.
 */
public final class ProductsByIdsCallback implements Function1 {
    public final ApiModels.GraphQuery query;
    public final ValueCallback2 callback;

    public ProductsByIdsCallback(ApiModels.GraphQuery query, ValueCallback2 callback) {
        this.query = query;
        this.callback = callback;
    }

    @Override
    public Object invoke(Object obj) {
        ApiResponse response = (ApiResponse) obj;
        if (!(response instanceof ApiResponse.ResponseBody)) {
            RequestErrorReporter.reportFailure(query, response, "Shopify", "getShopifyProductsByIds", null);
            callback.onResult(false, ((ApiResponse.Failure) response).getMessage());
            return Unit.INSTANCE;
        }
        ApiResponse.ResponseBody body = (ApiResponse.ResponseBody) response;
        // Errors that ShopManager.isAccessDenied accepts do not fail the call. The reply is read
        // as usual, so whatever nodes did come back are still returned.
        if (body.response.hasErrors && !ShopManager.isAccessDenied(response)) {
            RequestErrorReporter.reportFailure(query, response, "Shopify", "getShopifyProductsByIds", null);
            callback.onResult(false, body.response.errors.get(0).message());
            return Unit.INSTANCE;
        }
        List<ApiModels.Product> products = new ArrayList<>();
        ApiModels.QueryRoot root = (ApiModels.QueryRoot) body.response.data;
        if (root != null && root.getNodes() != null) {
            for (ApiModels.Node node : root.getNodes()) {
                // instanceof skips null entries and other node types, so an id with no product
                // leaves no element. For example, three ids with one unknown give a list of two.
                if (node instanceof ApiModels.Product) {
                    products.add((ApiModels.Product) node);
                }
            }
        }
        callback.onResult(true, products);
        return Unit.INSTANCE;
    }
}
