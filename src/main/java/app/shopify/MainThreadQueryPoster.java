/*
 * Takes an ApiResponse from a GraphQuery and hands it, together with the query and the listener,
 * to a ProductByHandleRunnable posted to the main looper.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import analytics2.FlagListener;
import storefront.ApiModels;
import storefront.ApiResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class MainThreadQueryPoster implements Function1 {
    public final ApiModels.GraphQuery query;
    public final FlagListener callback;

    public MainThreadQueryPoster(ApiModels.GraphQuery graphQuery, FlagListener flagListener) {
        this.query = graphQuery;
        this.callback = flagListener;
    }

    @Override
    public final Object invoke(Object obj) {
        ApiModels.GraphQuery query = this.query;
        FlagListener callback = this.callback;
        ApiResponse response = (ApiResponse) obj;
        // Handle the result on the main thread
        new Handler(Looper.getMainLooper()).post(new ProductByHandleRunnable(response, query, callback));
        // invoke returns Unit right after posting, so the response is handled later, when the main
        // looper runs the runnable, and not within this call.
        return Unit.INSTANCE;
    }
}
