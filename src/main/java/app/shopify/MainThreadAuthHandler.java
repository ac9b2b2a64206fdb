/*
 * Function1 callback that moves handling of a storefront response onto the main thread. Each call
 * posts a BackgroundJob built from the response, the original request, the ResultCallback and the
 * constant 0, then returns Unit at once.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import storefront.ApiModels;
import storefront.ApiResponse;

public final class MainThreadAuthHandler implements Function1 {
    public final ApiModels.ApiRequest f$0;
    public final ResultCallback f$1;

    public MainThreadAuthHandler(ApiModels.ApiRequest apiRequest, ResultCallback responseCallback) {
        this.f$0 = apiRequest;
        this.f$1 = responseCallback;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        new Handler(Looper.getMainLooper()).post(new BackgroundJob((ApiResponse) obj, this.f$0, this.f$1, 0));
        return Unit.INSTANCE;
    }
}
