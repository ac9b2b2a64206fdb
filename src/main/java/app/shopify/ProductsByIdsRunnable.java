/*
 * Handles one batch response of a products-by-ids query; every batch of the request shares one
 * counter. A failed or error batch is reported and counted as finished on the spot. A good batch
 * converts its non-null nodes to ProductEntity objects and saves them, passing the counter, total
 * and listener to a PendingCounterCallback. In the failure paths, only the batch whose increment
 * reaches the total tells the listener true, so failed batches still let the whole set complete.
 */
package app.shopify;

import analytics2.AppSettings;
import analytics2.FlagListener;
import analytics2.ProductMapper;
import model.ProductEntity;
import storefront.ApiModels.Node;
import storefront.ApiModels.Product;
import storefront.ApiModels.QueryRootData;
import storefront.ApiModels.GraphQuery;
import storefront.ApiResponse;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class ProductsByIdsRunnable implements Runnable {

    public final ApiResponse response;

    public final GraphQuery rootQuery;

    /**
     * Shared across batches, and each failure path increments it once. Example: with a total of 3,
     * the increment that returns 3 triggers onFlagResult(true).
     */
    public final AtomicInteger completedCount;

    public final int totalCount;

    public final FlagListener listener;

    public ProductsByIdsRunnable(ApiResponse apiResponse, GraphQuery rootQuery, AtomicInteger atomicInteger, int i, FlagListener flagListener) {
        this.response = apiResponse;
        this.rootQuery = rootQuery;
        this.completedCount = atomicInteger;
        this.totalCount = i;
        this.listener = flagListener;
    }

    @Override
    public final void run() {
        ApiResponse apiResponse = this.response;
        GraphQuery rootQuery = this.rootQuery;
        AtomicInteger atomicInteger = this.completedCount;
        int i = this.totalCount;
        FlagListener flagListener = this.listener;
        if (!(apiResponse instanceof ApiResponse.Success)) {
            RequestErrorReporter.reportFailure(rootQuery, apiResponse, "Shopify", "getShopifyProductsByIds", null);
            // A failed batch still counts as finished and can report true rather than false, so
            // completion depends only on the count.
            if (atomicInteger.incrementAndGet() == i) {
                flagListener.onFlagResult(true);
                return;
            }
            return;
        }
        if (((ApiResponse.Success) apiResponse).result.hasErrors && !ShopManager.isAccessDenied(apiResponse)) {
            RequestErrorReporter.reportFailure(rootQuery, apiResponse, "Shopify", "getShopifyProductsByIds", null);
            // Same counting as the transport-failure path. Access-denied errors skip it and fall
            // through to reading the nodes.
            if (atomicInteger.incrementAndGet() == i) {
                flagListener.onFlagResult(true);
                return;
            }
            return;
        }
        ArrayList arrayList = new ArrayList();
        // Null nodes and products whose conversion returns null are left out of the saved list.
        for (Node node : ((QueryRootData) ((ApiResponse.Success) apiResponse).result.data).getNodes()) {
            if (node != null) {
                ProductEntity productEntity = ProductMapper.convert((Product) node);
                if (productEntity != null) {
                    arrayList.add(productEntity);
                }
            }
        }
        // A Realm instance stays open while saveProducts runs and is closed in finally even if the
        // save throws.
        io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
        try {
            // This path does not increment the counter directly. The counter, the total and the
            // listener go to PendingCounterCallback instead.
            AppSettings.saveProducts(arrayList, new PendingCounterCallback(atomicInteger, i, flagListener));
        } finally {
            realm.close();
        }
    }
}
