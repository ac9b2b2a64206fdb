package services;

import java.util.Collections;

import analytics2.AppSettings;
import analytics2.CollectionConverter;
import app.shopify.ValueCallback2;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import storefront.ApiModels;
import storefront.ApiResponse;

/**
 * The answer of a collection-by-handle query: the collection is stored (so that the product page's tabs find
 * it in the cache) and the callback is told whether it was found.
 */
public class CollectionQueryCallback implements Function1<Object, Unit> {
    public final ValueCallback2 callback;

    public CollectionQueryCallback(ValueCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public Unit invoke(Object response) {
        ApiModels.Collection collection = null;
        if (response instanceof ApiResponse.ResponseBody && ((ApiResponse.ResponseBody) response).result.data != null) {
            Object data = ((ApiResponse.ResponseBody) response).result.data;
            if (data instanceof ApiModels.QueryRoot) {
                collection = ((ApiModels.QueryRoot) data).getCollection();
            }
        }
        if (collection != null) {
            AppSettings.saveCollections(Collections.singletonList(CollectionConverter.fromShopifyCollection(collection, null)));
        }
        callback.onResult(collection != null);
        return Unit.INSTANCE;
    }
}
