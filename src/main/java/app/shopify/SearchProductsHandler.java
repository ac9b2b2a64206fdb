/*
 * Handles the response to a product search and hands it on through the activity's UI thread. A
 * body with no errors, or one whose errors ShopManager.isAccessDenied accepts, goes to a
 * ResultRunnable of kind 4. A body with other errors is reported under "getShopifySearchProducts"
 * and still goes with the response to a ResultRunnable of kind 3. Any non-body response is
 * reported and runs a DeferredTask of kind 7, which receives only the callback.
 */
package app.shopify;

import android.app.Activity;

import app.listeners2.DeferredTask;

import storefront.ApiModels.GraphQuery;
import storefront.ApiResponse;


import dispatch.ResultRunnable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SearchProductsHandler implements Function1 {
    public final GraphQuery client;
    public final Activity activity;
    public final ResponseCallback callback;

    public SearchProductsHandler(GraphQuery graphQuery, Activity activity, ResponseCallback responseCallback) {
        this.client = graphQuery;
        this.activity = activity;
        this.callback = responseCallback;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        GraphQuery graphQuery = this.client;
        Activity activity = this.activity;
        ResponseCallback responseCallback = this.callback;
        ApiResponse apiResponse = (ApiResponse) obj;
        if (apiResponse instanceof ApiResponse.ResponseBody) {
            if (!((ApiResponse.ResponseBody) apiResponse).response.hasErrors || ShopManager.isAccessDenied(apiResponse)) {
                activity.runOnUiThread(new ResultRunnable(responseCallback, apiResponse, 4));
            } else {
                RequestErrorReporter.reportFailure(graphQuery, apiResponse, "Shopify", "getShopifySearchProducts", null);
                activity.runOnUiThread(new ResultRunnable(responseCallback, apiResponse, 3));
            }
        } else {
            RequestErrorReporter.reportFailure(graphQuery, apiResponse, "Shopify", "getShopifySearchProducts", null);
            activity.runOnUiThread(new DeferredTask(responseCallback, 7));
        }
        return Unit.INSTANCE;
    }
}
