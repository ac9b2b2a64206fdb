/*
 * Runs one step of paged product loading. It appends the products decoded from a page to an
 * accumulating RealmList, then either asks ShopManager.searchProducts for the next page or hands
 * the whole list to the ProductsListener. The same realmList goes into the next request, so pages
 * build up across runs until the cap or the last page is reached.
 */
package app.shopify;

import android.app.Activity;

import java.util.List;

import analytics2.AppUtils;
import analytics2.ProductsListener;
import io.realm.RealmList;
import model.SortOption;
import storefront.ApiModels;

public final class CollectionLoadTask implements Runnable {
    public final boolean f$0;
    public final Object[] f$1;
    public final RealmList f$2;
    public final ApiModels.Connection f$3;
    public final Activity f$4;
    public final List f$5;
    public final SortOption f$6;
    public final ProductsListener f$7;

    public CollectionLoadTask(boolean success, Object[] results, RealmList realmList, ApiModels.Connection collectionConnection, Activity activity, List list, SortOption sortOption, ProductsListener productsListener) {
        this.f$0 = success;
        this.f$1 = results;
        this.f$2 = realmList;
        this.f$3 = collectionConnection;
        this.f$4 = activity;
        this.f$5 = list;
        this.f$6 = sortOption;
        this.f$7 = productsListener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        boolean success = this.f$0;
        Object[] results = this.f$1;
        RealmList realmList = this.f$2;
        ApiModels.Connection collectionConnection = this.f$3;
        Activity activity = this.f$4;
        List list = this.f$5;
        SortOption sortOption = this.f$6;
        ProductsListener productsListener = this.f$7;
        if (success) {
            // results[0] may be null when the page yielded nothing to add, and the accumulated
            // list is then carried on unchanged.
            if (results[0] != null) {
                realmList.addAll((RealmList) results[0]);
            }
            // Paging continues only while the list is below AppUtils.getMaxProductCount() and a
            // next page exists. For example, with a cap of 50, 40 items and hasNextPage true, it
            // fetches again, while 50 items stop it. Either way the last edge's cursor is read, so
            // list must not be empty.
            if (realmList.size() < AppUtils.getMaxProductCount() && collectionConnection.getPageInfo().hasNextPage()) {
                ShopManager.searchProducts(activity, ((ApiModels.ProductEdge) list.get(list.size() - 1)).getCursor(), sortOption, productsListener, realmList);
                return;
            } else {
                productsListener.onProductsLoaded(realmList, ((ApiModels.ProductEdge) list.get(list.size() - 1)).getCursor(), realmList.size(), collectionConnection.getPageInfo().hasNextPage(), collectionConnection.getFilters(), 0);
                return;
            }
        }
        // On failure the listener still gets a callback, with a new empty list, a null cursor and
        // count 0, but hasNextPage still comes from the connection.
        productsListener.onProductsLoaded(new RealmList<>(), null, 0, collectionConnection.getPageInfo().hasNextPage(), null, 0);
    }
}
