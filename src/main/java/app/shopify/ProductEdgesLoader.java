/*
 * Handles one page of a search response. It maps each product node among the search edges to a
 * ProductEntity and saves them with AppSettings.saveProducts. The save gets a
 * ProductEdgesResultCallback carrying a copy of the accumulated list plus the search connection,
 * query, cursor, filters, edges and both listeners. When the page has no edges, it calls
 * onProductsLoaded at once with an empty list, null, zero, the next-page flag, the search's
 * productFilters and the total count.
 */
package app.shopify;

import android.app.Activity;
import storefront.ApiModels.ProductConnection;
import storefront.ApiModels.ProductEdge;
import storefront.ApiModels.ProductNode;
import storefront.ApiModels.RootQuery;
import storefront.ApiResponse;
import storefront.ApiResponse.ResponseBody;
import model.ProductEntity;
import model.SortOption;
import io.realm.Realm;
import io.realm.RealmList;
import analytics2.AppSettings;
import analytics2.ProductMapper;
import analytics2.ProductsListener;
import java.util.Iterator;
import java.util.List;

public final class ProductEdgesLoader implements Runnable {
    public final RealmList results;
    public final ApiResponse response;
    public final Activity activity;
    public final String query;
    public final String cursor;
    public final List filters;
    public final SortOption listener;
    public final ProductsListener loader;

    public ProductEdgesLoader(RealmList items, ApiResponse response, Activity activity, String query, String result, List filters, SortOption listener, ProductsListener task) {
        this.results = items;
        this.response = response;
        this.activity = activity;
        this.query = query;
        this.cursor = result;
        this.filters = filters;
        this.listener = listener;
        this.loader = task;
    }

    @Override
    public final void run() {
        RealmList accumulated = this.results;
        final ApiResponse response = this.response;
        final Activity activity = this.activity;
        final String query = this.query;
        final String cursor = this.cursor;
        final List filters = this.filters;
        final SortOption listener = this.listener;
        final ProductsListener task = this.loader;
        // A fresh RealmList copies the accumulated items, so later additions leave the caller's
        // list untouched. A null accumulated list gives an empty copy.
        RealmList items = new RealmList();
        if (accumulated != null) {
            items.addAll(accumulated);
        }
        // The response is cast to ResponseBody without a type check, so this task expects only
        // body responses.
        ResponseBody body = (ResponseBody) response;
        storefront.ApiModels.SearchConnection result = ((RootQuery) body.result.data).getSearch();
        List edges = (List) result.get("edges");
        if (edges.size() > 0) {
            RealmList nodes = new RealmList();
            Iterator iterator = edges.iterator();
            while (iterator.hasNext()) {
                storefront.ApiModels.Edge edge = (storefront.ApiModels.Edge) iterator.next();
                // Null edges and edges whose node is not a ProductNode are skipped. Nodes that
                // toProduct maps to null are also dropped, so nodes can be shorter than edges.
                if (!(edge == null || !(edge.get("node") instanceof ProductNode))) {
                    ProductEntity product = ProductMapper.toProduct((ProductNode) edge.get("node"));
                    if (product != null) {
                        nodes.add(product);
                    }
                }
            }
            Realm realm = Realm.getDefaultInstance();
            try {
                // The callback receives the full edge list, not just the mapped products, along
                // with the copied accumulated items.
                AppSettings.saveProducts(nodes, new ProductEdgesResultCallback(items, result, activity, query, cursor, filters, edges, listener, task, response));
            } finally {
                realm.close();
            }
            return;
        }
        task.onProductsLoaded(new RealmList(), null, 0, result.getPageInfo().getHasNextPage(), (List) ((RootQuery) body.result.data).getSearch().get("productFilters"), result.getTotalCount());
    }
}
