/*
 * Turns the products-by-ids response into ProductEntity objects and saves them through
 * AppSettings.saveProducts. The CompletionCallback wraps the listener, so on success the listener
 * hears back only from that save. A transport ErrorResponse, or GraphQL errors that are not
 * access-denied, are reported and answered with false.
 */
package app.shopify;

import java.util.ArrayList;
import java.util.List;

import analytics2.AppSettings;
import analytics2.FlagListener;
import analytics2.ProductMapper;
import storefront.ApiModels;
import storefront.ApiResponse;
import model.ProductEntity;

public final class ProductsByIdsHandler implements Runnable {
    public final ApiResponse result;
    public final ApiModels.GraphQuery tracker;
    public final FlagListener callback;

    public ProductsByIdsHandler(ApiResponse result, ApiModels.GraphQuery tracker, FlagListener callback) {
        this.result = result;
        this.tracker = tracker;
        this.callback = callback;
    }

    @Override
    public final void run() {
        ArrayList arrayList;
        ApiResponse result = this.result;
        ApiModels.GraphQuery tracker = this.tracker;
        FlagListener callback = this.callback;
        if (result instanceof ApiResponse.ResponseBody) {
            ApiResponse.ResponseBody responseBody = (ApiResponse.ResponseBody) result;
            // An access-denied error still counts as a usable response, so the nodes of its data
            // are processed like those of a clean one.
            if (!responseBody.payload.hasErrors || ShopManager.isAccessDenied(result)) {
                arrayList = new ArrayList<>();

                ApiModels.QueryResult queryResult = (ApiModels.QueryResult) responseBody.payload.data;
                List<ApiModels.Node> nodes = queryResult.getNodes();

                for (ApiModels.Node node : nodes) {
                    // Null nodes are skipped, and so are nodes that ProductMapper.toProductEntity
                    // maps to null. The saved list can therefore be shorter than the node list, or
                    // empty.
                    if (node != null) {
                        ProductEntity product = ProductMapper.toProductEntity((ApiModels.ProductNode) node);
                        if (product != null) {
                            arrayList.add(product);
                        }
                    }
                }

                AppSettings.saveProducts(arrayList, new CompletionCallback(callback));
            } else {
                RequestErrorReporter.reportFailure(tracker, result, "Shopify", "getShopifyProductsByIds", null);
                callback.onFlagResult(false);
            }
        } else {
            RequestErrorReporter.reportFailure(tracker, result, "Shopify", "getShopifyProductsByIds", null);
            callback.onFlagResult(false);
        }
    }
}
