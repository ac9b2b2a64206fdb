package services;

import analytics2.BooleanListener;
import app.shopify.ShopifyApi;
import app.shopify.ValueCallback2;

/** Fetches a collection by its handle and stores it; the callback gets whether that worked. */
public final class CollectionApi {

    private CollectionApi() {
    }

    public static void fetchCollectionByHandle(String handle, final ValueCallback2 callback) {
        ShopifyApi.fetchCollection(handle, new BooleanListener() {
            @Override
            public void onResult(boolean success) {
                callback.onResult(success);
            }
        });
    }
}
