/*
 * Kotlin one-argument callback that receives an API response and posts a ProductsByIdsHandler for
 * it to the main looper. Parsing, saving and the listener call therefore happen on the main
 * thread, and invoke returns Unit at once.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import analytics2.FlagListener;
import storefront.ApiModels;
import storefront.ApiResponse;

public final class ShopifyResultHandler implements Function1 {
    public final ApiModels.GraphQuery tracker;
    public final FlagListener callback;

    public ShopifyResultHandler(ApiModels.GraphQuery tracker, FlagListener callback) {
        this.tracker = tracker;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object obj) {
        ApiModels.GraphQuery tracker = this.tracker;
        FlagListener callback = this.callback;
        ApiResponse result = (ApiResponse) obj;
        new Handler(Looper.getMainLooper()).post(new ProductsByIdsHandler(result, tracker, callback));
        return Unit.INSTANCE;
    }
}
