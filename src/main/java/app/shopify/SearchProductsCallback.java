/*
 * Handles the response of a product search query and moves all follow-up work onto the activity's
 * UI thread. A failed request and a response with GraphQL errors other than access denied are both
 * reported, but each leads to a different task for the ProductsListener. Otherwise
 * ProductEdgesLoader receives the response with the Realm list, both strings, the filters and the
 * sort option, and loads the results.
 */
package app.shopify;

import android.app.Activity;

import analytics2.ProductsListener;
import model.SortOption;
import storefront.ApiModels.GraphQuery;
import storefront.ApiResponse;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SearchProductsCallback implements Function1 {

    public final GraphQuery rootQuery;

    public final Activity activity;

    public final ProductsListener productsListener;

    public final io.realm.RealmList realmData;

    /**
     * Passed unchanged to ProductEdgesLoader, together with secondText.
     */
    public final String text;

    public final String secondText;

    public final List filters;

    public final SortOption sortOption;

    public SearchProductsCallback(GraphQuery rootQuery, Activity activity, ProductsListener productsListener, io.realm.RealmList realmData, String str, String str2, List list, SortOption sortOption) {
        this.rootQuery = rootQuery;
        this.activity = activity;
        this.productsListener = productsListener;
        this.realmData = realmData;
        this.text = str;
        this.secondText = str2;
        this.filters = list;
        this.sortOption = sortOption;
    }

    @Override
    public final Object invoke(Object obj) {
        GraphQuery rootQuery = this.rootQuery;
        Activity activity = this.activity;
        ProductsListener productsListener = this.productsListener;
        io.realm.RealmList realmData = this.realmData;
        String str = this.text;
        String str2 = this.secondText;
        List list = this.filters;
        SortOption sortOption = this.sortOption;
        ApiResponse apiResponse = (ApiResponse) obj;
        if (!(apiResponse instanceof ApiResponse.Success)) {
            RequestErrorReporter.reportFailure(rootQuery, apiResponse, "Shopify", "getShopifySearchProducts", null);
            // A transport failure runs Theme5SetupTask with mode 0 on the listener.
            activity.runOnUiThread(new Theme5SetupTask(productsListener, 0));
        } else if (((ApiResponse.Success) apiResponse).result.hasErrors && !ShopManager.isAccessDenied(apiResponse)) {
            RequestErrorReporter.reportFailure(rootQuery, apiResponse, "Shopify", "getShopifySearchProducts", null);
            // GraphQL errors run EmptySearchResultTask with mode 4 instead.
            activity.runOnUiThread(new EmptySearchResultTask(productsListener, 4));
        } else {
            // Access-denied errors also reach this branch, so the loader can receive a response
            // whose hasErrors is set.
            activity.runOnUiThread(new ProductEdgesLoader(realmData, apiResponse, activity, str, str2, list, sortOption, productsListener));
        }
        return Unit.INSTANCE;
    }
}
