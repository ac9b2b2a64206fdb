/*
 * Handles the response of the products-by-category query. An ApiResponse arrives through invoke,
 * which implements a Kotlin one-argument function. The response is checked in turn for its kind,
 * for GraphQL errors, for a missing data payload and for a missing collection or product list.
 * Each failure ends with the loader getting an empty result or a fallback task. A usable
 * collection is handed to ProductsLoadTask on the UI thread, together with the captured realm
 * list, category id, sort option and product list.
 */
package app.shopify;

import android.app.Activity;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import analytics2.ProductsListener;
import storefront.ApiModels;
import storefront.ApiResponse;
import io.realm.RealmList;
import model.SortOption;

public final class CategoryProductsHandler implements Function1 {
    public final ProductsListener loader;
    public final Activity activity;
    public final RealmList realm;
    public final String categoryId;
    public final SortOption sortOption;
    public final ArrayList productList;
    public final ApiModels.GraphQuery tracker;

    public CategoryProductsHandler(ApiModels.GraphQuery tracker, ProductsListener loader, Activity activity, RealmList realm, String categoryId, SortOption sortOption, ArrayList productList) {
        this.tracker = tracker;
        this.loader = loader;
        this.activity = activity;
        this.realm = realm;
        this.categoryId = categoryId;
        this.sortOption = sortOption;
        this.productList = productList;
    }

    @Override
    public final Object invoke(Object obj) {
        final ApiModels.GraphQuery tracker = this.tracker;
        final ProductsListener loader = this.loader;
        final Activity activity = this.activity;
        final RealmList realm = this.realm;
        final String categoryId = this.categoryId;
        final SortOption sortOption = this.sortOption;
        final ArrayList productList = this.productList;
        ApiResponse result = (ApiResponse) obj;
                    if (result instanceof ApiResponse.ResponseBody) {
                            ApiResponse.ResponseBody responseBody = (ApiResponse.ResponseBody) result;
                            // Access-denied errors do not count as failures here. With hasErrors
                            // true and isAccessDenied true, the response falls through to the data
                            // checks, so products still load when data is present.
                            if (responseBody.payload.hasErrors && !ShopManager.isAccessDenied(result)) {
                                RequestErrorReporter.reportFailure(tracker, result, "Shopify", "getProductsByShopifyCategoryId", null);
                                loader.onProductsLoaded(null, null, null, null, null, 0);
                            } else if (responseBody.payload.data == null) {
                                RequestErrorReporter.reportFailure(tracker, result, "Shopify", "getProductsByShopifyCategoryId", null);
                                loader.onProductsLoaded(null, null, null, null, null, 0);
                            } else {
                                // The data payload is cast to QueryResult and its collection to
                                // ResultHolder. Both casts rely on this handler receiving only
                                // responses of this query.
                                final ApiModels.ResultHolder collectionNode = (ApiModels.ResultHolder) ((ApiModels.QueryResult) responseBody.payload.data).getCollection();
                                if (collectionNode == null || collectionNode.getProducts() == null) {
                                    // A missing collection or product list is not reported as a
                                    // request failure. Only the fallback task is posted to the UI
                                    // thread with the loader.
                                    activity.runOnUiThread(new app.ui.callbacks.FailureFallbackTask(loader, 8));
                                }
                                else {
                                    activity.runOnUiThread(new ProductsLoadTask(realm, collectionNode, activity, categoryId, loader, sortOption, productList));
                                }
                            }
                        } else {
                            // For a non-ResponseBody result the error is logged and the loader
                            // receives an empty result.
                            RequestErrorReporter.reportFailure(tracker, result, "Shopify", "getProductsByShopifyCategoryId", null);
                            loader.onProductsLoaded(null, null, null, null, null, 0);
                        }
        // Unit.INSTANCE is the return value the Kotlin Function1 contract expects. The outcome
        // reaches callers only through the loader.
        return Unit.INSTANCE;
    }
}
