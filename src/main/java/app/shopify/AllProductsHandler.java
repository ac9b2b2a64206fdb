/*
 * Handles the response to a request for all products and passes the outcome on through the
 * activity's UI thread. A body with no errors, or one whose errors ShopManager.isAccessDenied
 * accepts, goes with the product list and sort option to an AsyncActionTask of kind 1. Any other
 * outcome is reported through RequestErrorReporter under the "getAllShopifyProducts" label, and
 * then a Theme5SetupTask of kind 0 runs.
 */
package app.shopify;

import android.app.Activity;

import app.tasks.AsyncActionTask;

import storefront.ApiModels.GraphQuery;
import storefront.ApiResponse;

import analytics2.ProductsListener;


import model.SortOption;

import io.realm.RealmList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AllProductsHandler implements Function1 {
    public final GraphQuery client;
    public final Activity activity;
    public final ProductsListener listener;
    /**
     * Passed on unchanged to the task that handles a successful response; this class never reads
     * it.
     */
    public final RealmList products;
    public final SortOption productStore;

    public AllProductsHandler(GraphQuery graphQuery, Activity activity, ProductsListener productsListener, RealmList realmList, SortOption sortOption) {
        this.client = graphQuery;
        this.activity = activity;
        this.listener = productsListener;
        this.products = realmList;
        this.productStore = sortOption;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        GraphQuery graphQuery = this.client;
        Activity activity = this.activity;
        ProductsListener productsListener = this.listener;
        RealmList realmList = this.products;
        SortOption sortOption = this.productStore;
        ApiResponse apiResponse = (ApiResponse) obj;
        if (apiResponse instanceof ApiResponse.ResponseBody) {
            // An access-denied error still counts as a result here, so that response takes the
            // success path and is not reported.
            if (!((ApiResponse.ResponseBody) apiResponse).response.hasErrors || ShopManager.isAccessDenied(apiResponse)) {
                activity.runOnUiThread(new AsyncActionTask(realmList, apiResponse, activity, sortOption, productsListener, 1));
            } else {
                // Error bodies and non-body responses are both reported, and the listener is
                // told of the failure.
                RequestErrorReporter.reportFailure(graphQuery, apiResponse, "Shopify", "getAllShopifyProducts", null);
                activity.runOnUiThread(new Theme5SetupTask(productsListener, 0));
            }
        } else {
            RequestErrorReporter.reportFailure(graphQuery, apiResponse, "Shopify", "getAllShopifyProducts", null);
            activity.runOnUiThread(new Theme5SetupTask(productsListener, 0));
        }
        // A Kotlin Function1 must return a value, and Unit.INSTANCE stands for no result.
        return Unit.INSTANCE;
    }
}
