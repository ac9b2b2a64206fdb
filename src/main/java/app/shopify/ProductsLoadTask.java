/*
 * Follows the same flow as the search loader, but for a ResultHolder. It copies the accumulated
 * list, maps all product edges with ProductMapper.toProducts, and saves them through
 * AppSettings.saveProducts. The save gets a ProductsResultCallback carrying that copy, the holder,
 * activity, query, both listeners and the extra list. If the products connection has no edges,
 * onProductsLoaded is called directly with an empty list, null, zero, the next-page flag, the
 * connection's filters and a total of zero.
 */
package app.shopify;

import android.app.Activity;

import java.util.ArrayList;

import analytics2.AppSettings;
import analytics2.ProductMapper;
import analytics2.ProductsListener;
import storefront.ApiModels.ResultHolder;
import io.realm.Realm;
import io.realm.RealmList;
import model.ProductEntity;
import model.SortOption;

public final class ProductsLoadTask implements Runnable {
    public final RealmList items;
    public final ResultHolder result;
    public final Activity activity;
    public final String query;
    public final ProductsListener loader;
    public final SortOption listener;
    public final ArrayList collected;

    public ProductsLoadTask(RealmList accumulated, ResultHolder result, Activity activity, String query, ProductsListener task, SortOption listener, ArrayList items) {
        this.items = accumulated;
        this.result = result;
        this.activity = activity;
        this.query = query;
        this.loader = task;
        this.listener = listener;
        this.collected = items;
    }

    @Override
    public final void run() {
        RealmList accumulated = this.items;
        final ResultHolder result = this.result;
        final Activity activity = this.activity;
        final String query = this.query;
        final ProductsListener task = this.loader;
        final SortOption listener = this.listener;
        final ArrayList items = this.collected;
        // Copying into items2 keeps the caller's accumulated list unchanged; a null list gives an
        // empty copy.
        RealmList items2 = new RealmList();
        if (accumulated != null) {
            items2.addAll(accumulated);
        }
        if (result.getProducts().getEdges().size() > 0) {
            RealmList<ProductEntity> products = ProductMapper.toProducts(result.getProducts().getEdges());
            Realm realm = Realm.getDefaultInstance();
            try {
                AppSettings.saveProducts(products, new ProductsResultCallback(items2, result, activity, query, task, listener, items));
            } finally {
                realm.close();
            }
            return;
        }
        // Unlike the search path, the total count passed here is fixed at zero.
        task.onProductsLoaded(new RealmList(), null, 0, result.getProducts().getPageInfo().getHasNextPage(), result.getProducts().getFilters(), 0);
    }
}
