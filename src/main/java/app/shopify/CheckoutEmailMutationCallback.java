package app.shopify;

import android.os.Handler;
import android.os.Looper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import storefront.ApiModels;
import storefront.ApiResponse;

/**
 * Moves the result of the checkout's customer association to the main thread, where BackgroundJob
 * (mode 1) stores the checkout and tells the callback.
 */
public final class CheckoutEmailMutationCallback implements Function1 {
    public final ResultCallback callback;
    public final ApiModels.ApiRequest request;

    public CheckoutEmailMutationCallback(ResultCallback callback, ApiModels.ApiRequest request) {
        this.callback = callback;
        this.request = request;
    }

    @Override
    public Object invoke(Object obj) {
        new Handler(Looper.getMainLooper()).post(new BackgroundJob((ApiResponse) obj, callback, request));
        return Unit.INSTANCE;
    }
}
