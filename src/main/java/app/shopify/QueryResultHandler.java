package app.shopify;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import storefront.ApiModels;
import storefront.ApiResponse;

/**
 * Receives the reply of a node query: on success the callback gets the node found (the checkout);
 * an error, a missing node or a failed call give false.
 */
public final class QueryResultHandler implements Function1 {
    public final ApiModels.GraphQuery query;
    public final ValueCallback2 callback;
    public final int kind;

    public QueryResultHandler(ApiModels.GraphQuery query, ValueCallback2 callback, int kind) {
        this.query = query;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object obj) {
        ApiResponse response = (ApiResponse) obj;
        Object node = null;
        if (response instanceof ApiResponse.ResponseBody && !((ApiResponse.ResponseBody) response).response.hasErrors
                && ((ApiResponse.ResponseBody) response).response.data != null) {
            node = ((ApiModels.QueryRoot) ((ApiResponse.ResponseBody) response).response.data).getNode();
        }
        if (node == null) {
            callback.onResult(false);
        } else {
            callback.onResult(true, node);
        }
        return Unit.INSTANCE;
    }
}
