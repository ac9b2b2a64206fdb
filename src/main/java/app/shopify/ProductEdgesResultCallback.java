package app.shopify;

import android.app.Activity;

import java.util.List;

import analytics2.ProductsListener;
import io.realm.RealmList;
import model.SortOption;
import storefront.ApiModels;
import storefront.ApiResponse;

/**
 * Runs once the products of a search page are saved: ProductSearchTask then reports the page to the
 * listener on the UI thread, with the paging, filter and sort inputs that came with the search.
 */
public final class ProductEdgesResultCallback implements ResultCallback {
    public final RealmList items;
    public final ApiModels.SearchConnection connection;
    public final Activity activity;
    public final String query;
    public final String queryType;
    public final List filters;
    public final List edges;
    public final SortOption sortOption;
    public final ProductsListener listener;
    public final ApiResponse response;

    public ProductEdgesResultCallback(RealmList items, ApiModels.SearchConnection connection, Activity activity, String query, String queryType, List filters, List edges, SortOption sortOption, ProductsListener listener, ApiResponse response) {
        this.items = items;
        this.connection = connection;
        this.activity = activity;
        this.query = query;
        this.queryType = queryType;
        this.filters = filters;
        this.edges = edges;
        this.sortOption = sortOption;
        this.listener = listener;
        this.response = response;
    }

    @Override
    public void onResult(boolean success, Object... results) {
        activity.runOnUiThread(new ProductSearchTask(success, results, items, connection, activity, query, queryType, filters, edges, sortOption, listener, response));
    }
}
