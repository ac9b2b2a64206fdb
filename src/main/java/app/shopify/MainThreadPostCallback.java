/*
 * Moves a checkout mutation response onto the main thread. invoke posts a CheckoutResponseTask
 * with mode 1, the callback and the mutation to the main looper, then returns Unit at once.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import app.checkout.CheckoutResponseTask;
import storefront.ApiModels.MutationBuilder;
import storefront.ApiResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class MainThreadPostCallback implements Function1 {

    public final ValueCallback2 callback;

    public final MutationBuilder mutation;

    public MainThreadPostCallback(ValueCallback2 valueCallback2, MutationBuilder mutationBuilder) {
        this.callback = valueCallback2;
        this.mutation = mutationBuilder;
    }

    @Override
    public final Object invoke(Object obj) {
        ValueCallback2 valueCallback2 = this.callback;
        MutationBuilder mutationBuilder = this.mutation;
        ApiResponse apiResponse = (ApiResponse) obj;
        // The callback is never called from inside invoke; CheckoutResponseTask decides what it
        // receives and when.
        new Handler(Looper.getMainLooper()).post(new CheckoutResponseTask(apiResponse, valueCallback2, mutationBuilder, 1));
        return Unit.INSTANCE;
    }
}
