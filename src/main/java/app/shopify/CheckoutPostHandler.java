/*
 * Carries the state of an earlier request (its response, query, result handler, customer array, a
 * string and a DateTime) into the next asynchronous step. When invoked with a new ApiResponse, it
 * moves all of that onto the Android main thread inside a LoginResultHandler.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.joda.time.DateTime;

import storefront.ApiModels;
import storefront.ApiResponse;

public final class CheckoutPostHandler implements Function1 {
    public final ApiResponse f$0;
    public final ApiModels.GraphQuery f$1;
    public final ValueCallback2 f$2;
    public final ApiModels.Customer[] f$3;
    public final String f$4;
    public final DateTime f$5;

    public CheckoutPostHandler(ApiResponse apiResponse, ApiModels.GraphQuery graphQuery, ValueCallback2 shopifyResultHandler, ApiModels.Customer[] customers, String str, DateTime dateTime) {
        this.f$0 = apiResponse;
        this.f$1 = graphQuery;
        this.f$2 = shopifyResultHandler;
        this.f$3 = customers;
        this.f$4 = str;
        this.f$5 = dateTime;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Posting to a Handler on the main looper makes LoginResultHandler run later on the UI
        // thread, not on the thread that delivered the response, and invoke returns at once.
        new Handler(Looper.getMainLooper()).post(new LoginResultHandler((ApiResponse) obj, this.f$0, this.f$1, this.f$2, this.f$3, this.f$4, this.f$5));
        return Unit.INSTANCE;
    }
}
