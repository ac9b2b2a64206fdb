/*
 * Runs one step of paged free-text product search. It appends the decoded page to the shared
 * RealmList. It then either reissues ShopManager.searchProductsByQuery for the next page with the
 * same query, query type, filters and sort, or delivers the accumulated products with the search's
 * product filters and total count. The edges list supplies the paging cursor, and the stored
 * ApiResponse supplies the filters.
 */
package app.shopify;

import android.app.Activity;

import java.util.List;

import analytics2.AppUtils;
import analytics2.ProductsListener;
import io.realm.RealmList;
import model.SortOption;
import storefront.ApiModels;
import storefront.ApiResponse;

public final class ProductSearchTask implements Runnable {
    public final boolean f$0;
    public final Object[] f$1;
    public final ProductsListener f$10;
    public final ApiResponse f$11;
    public final RealmList f$2;
    public final ApiModels.SearchConnection f$3;
    public final Activity f$4;
    public final String f$5;
    public final String f$6;
    public final List f$7;
    public final List f$8;
    public final SortOption f$9;

    public ProductSearchTask(boolean success, Object[] results, RealmList realmList, ApiModels.SearchConnection searchConnection, Activity activity, String query, String queryType, List filters, List edges, SortOption sortOption, ProductsListener productsListener, ApiResponse apiResponse) {
        this.f$0 = success;
        this.f$1 = results;
        this.f$2 = realmList;
        this.f$3 = searchConnection;
        this.f$4 = activity;
        this.f$5 = query;
        this.f$6 = queryType;
        this.f$7 = filters;
        this.f$8 = edges;
        this.f$9 = sortOption;
        this.f$10 = productsListener;
        this.f$11 = apiResponse;
    }

    @Override // java.lang.Runnable
    public final void run() {
        boolean success = this.f$0;
        Object[] results = this.f$1;
        RealmList realmList = this.f$2;
        ApiModels.SearchConnection searchConnection = this.f$3;
        Activity activity = this.f$4;
        String query = this.f$5;
        String queryType = this.f$6;
        List filters = this.f$7;
        List edges = this.f$8;
        SortOption sortOption = this.f$9;
        ProductsListener productsListener = this.f$10;
        ApiResponse apiResponse = this.f$11;
        if (success) {
            if (results[0] != null) {
                realmList.addAll((RealmList) results[0]);
            }
            // The next page is requested while the size is below AppUtils.getMaxProductCount() and
            // hasNextPage is true. For example, 30 items under a cap of 60 continue. The cursor is
            // the "cursor" field of the last edge, so edges must not be empty.
            if (realmList.size() < AppUtils.getMaxProductCount() && searchConnection.getPageInfo().hasNextPage()) {
                ShopManager.searchProductsByQuery(activity, query, queryType, filters, (String) ((ApiModels.Edge) edges.get(edges.size() - 1)).getField("cursor"), sortOption, productsListener, realmList, null);
                return;
            } else {
                // Filters are read from the stored response's search data, so apiResponse must be
                // a ResponseBody holding QueryData here. The total count is the server's figure: a
                // total of 500 with a cap of 60 still delivers only 60 items.
                productsListener.onProductsLoaded(realmList, (String) ((ApiModels.Edge) edges.get(edges.size() - 1)).getField("cursor"), realmList.size(), searchConnection.getPageInfo().hasNextPage(), (List) ((ApiModels.QueryData) ((ApiResponse.ResponseBody) apiResponse).response.data).getSearch().getField("productFilters"), searchConnection.getTotalCount());
                return;
            }
        }
        // Unlike the other paged loaders, the failure callback here still passes the search's
        // total count.
        productsListener.onProductsLoaded(new RealmList<>(), null, 0, searchConnection.getPageInfo().hasNextPage(), null, searchConnection.getTotalCount());
    }
}
