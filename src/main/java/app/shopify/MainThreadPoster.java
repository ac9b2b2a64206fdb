/*
 * Function1 callback that hands a storefront response to ProductVariantsHandler on the main
 * thread, together with the LinkedHashMap, ResponseCallback and GraphQuery captured at
 * construction.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import storefront.ApiModels;
import storefront.ApiResponse;

public final class MainThreadPoster implements Function1 {
    public final LinkedHashMap f$0;
    public final ResponseCallback f$1;
    public final ApiModels.GraphQuery f$2;

    public MainThreadPoster(LinkedHashMap linkedHashMap, ResponseCallback responseCallback, ApiModels.GraphQuery graphQuery) {
        this.f$0 = linkedHashMap;
        this.f$1 = responseCallback;
        this.f$2 = graphQuery;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Only the post happens here. The map is passed by reference, so ProductVariantsHandler
        // works on the same map the caller supplied, and it runs later than this call.
        new Handler(Looper.getMainLooper()).post(new ProductVariantsHandler((ApiResponse) obj, this.f$0, this.f$1, this.f$2));
        return Unit.INSTANCE;
    }
}
