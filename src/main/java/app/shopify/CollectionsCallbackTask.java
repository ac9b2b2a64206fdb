/*
 * One task runs for each batch reply. All batches share the same list, the same AtomicInteger
 * counter and the same total, so whichever task brings the counter up to total starts the single
 * save of everything gathered. A null root or node list, and nodes that are not collections, add
 * nothing but still count as a finished batch.
 */
package app.shopify;

import com.belrito.BelritoApplication;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import analytics2.AppSettings;
import analytics2.BooleanListener;
import analytics2.CollectionConverter;
import storefront.ApiModels;
import storefront.ApiResponse;

/**
 * Collects the collections of one batch of a collections-by-ids request. When the last batch is
 * in, every collection collected is stored and the listener is told.
 */
public final class CollectionsCallbackTask implements Runnable {
    public final ApiResponse response;
    public final ArrayList collected;
    public final AtomicInteger finished;
    public final int total;
    public final BooleanListener listener;

    public CollectionsCallbackTask(ApiResponse response, ArrayList collected, AtomicInteger finished, int total, BooleanListener listener) {
        this.response = response;
        this.collected = collected;
        this.finished = finished;
        this.total = total;
        this.listener = listener;
    }

    @Override
    public void run() {
        // The caller must pass a ResponseBody, because the cast handles no other ApiResponse kind.
        ApiModels.QueryRoot root = (ApiModels.QueryRoot) ((ApiResponse.ResponseBody) response).response.data;
        if (root != null && root.getNodes() != null) {
            for (ApiModels.Node node : root.getNodes()) {
                if (node instanceof ApiModels.Collection) {
                    collected.add(CollectionConverter.fromShopifyCollection((ApiModels.Collection) node, BelritoApplication.instance.categories));
                }
            }
        }
        // With total 3, the runs that increment to 1 and 2 only add their collections. The run
        // that reaches 3 saves the full list and tells the listener through ForwardingCallback.
        if (finished.incrementAndGet() == total) {
            AppSettings.saveCollections(collected, new ForwardingCallback(listener));
        }
    }
}
