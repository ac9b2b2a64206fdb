/*
 * Runs one step of paged loading for a collection's products. It appends a decoded page to the
 * shared RealmList. It then either requests the next page through
 * ShopManager.loadCollectionProducts, passing the same list, collection ID, sort option and
 * ArrayList, or delivers the accumulated products to the ProductsListener. Repeated runs thus
 * gather pages in one list until the cap or the last page.
 */
package app.shopify;

import android.app.Activity;

import java.util.ArrayList;

import analytics2.AppUtils;
import analytics2.ProductsListener;
import io.realm.RealmList;
import model.SortOption;
import storefront.ApiModels;

public final class ProductLoadTask implements Runnable {
    public final boolean f$0;
    public final Object[] f$1;
    public final RealmList f$2;
    public final ApiModels.ResultHolder f$3;
    public final Activity f$4;
    public final String f$5;
    public final ProductsListener f$6;
    public final SortOption f$7;
    public final ArrayList f$8;

    public ProductLoadTask(boolean success, Object[] results, RealmList realmList, ApiModels.ResultHolder productConnection, Activity activity, String collectionId, ProductsListener productsListener, SortOption sortOption, ArrayList arrayList) {
        this.f$0 = success;
        this.f$1 = results;
        this.f$2 = realmList;
        this.f$3 = productConnection;
        this.f$4 = activity;
        this.f$5 = collectionId;
        this.f$6 = productsListener;
        this.f$7 = sortOption;
        this.f$8 = arrayList;
    }

    @Override // java.lang.Runnable
    public final void run() {
        boolean success = this.f$0;
        Object[] results = this.f$1;
        RealmList realmList = this.f$2;
        ApiModels.ResultHolder productConnection = this.f$3;
        Activity activity = this.f$4;
        String collectionId = this.f$5;
        ProductsListener productsListener = this.f$6;
        SortOption sortOption = this.f$7;
        ArrayList arrayList = this.f$8;
        if (success) {
            // A null results[0] adds nothing, and the list gathered so far is carried forward.
            if (results[0] != null) {
                realmList.addAll((RealmList) results[0]);
            }
            // Paging continues only while a next page exists and the list holds fewer than
            // AppUtils.getMaxProductCount() items. For example, with a cap of 100, 80 items and
            // hasNextPage true fetch again, while 100 items deliver. Both branches read the last
            // edge's cursor, so the page must contain at least one edge.
            if (productConnection.getProducts().getPageInfo().hasNextPage() && realmList.size() < AppUtils.getMaxProductCount()) {
                ShopManager.loadCollectionProducts(activity, ((ApiModels.ProductEdge) productConnection.getProducts().getEdges().get(productConnection.getProducts().getEdges().size() - 1)).getCursor(), collectionId, productsListener, sortOption, realmList, arrayList);
                return;
            } else {
                // The delivered count is the accumulated size, not the size of the last page, and
                // the filters come from the final page only.
                productsListener.onProductsLoaded(realmList, ((ApiModels.ProductEdge) productConnection.getProducts().getEdges().get(productConnection.getProducts().getEdges().size() - 1)).getCursor(), realmList.size(), productConnection.getProducts().getPageInfo().hasNextPage(), productConnection.getProducts().getFilters(), 0);
                return;
            }
        }
        // A failed page delivers a new empty list, a null cursor and count 0 instead of the items
        // gathered so far.
        productsListener.onProductsLoaded(new RealmList<>(), null, 0, productConnection.getProducts().getPageInfo().hasNextPage(), null, 0);
    }
}
