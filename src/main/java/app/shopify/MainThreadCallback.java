/*
 * Moves a result onto the main thread. onResult packs the flag and objects, together with every
 * stored field, into a BlogArticlesResultTask and posts it to the main looper. The delegate is
 * reached there rather than on the calling thread, and each call makes a new Handler.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import storefront.ApiModels.GraphQuery;
import storefront.ApiResponse;

/**
 * Plik reprezentuje obsługę wyniku Threada (działa na widoku)
 */
public final class MainThreadCallback implements ResultCallback {
    public final ResultCallback delegate;
    public final String source;
    public final boolean flag;
    public final GraphQuery shopClient;
    public final ApiResponse request;

    public MainThreadCallback(ResultCallback resultCallback, String source, boolean z, GraphQuery shopClient, ApiResponse apiResponse) {
        this.delegate = resultCallback;
        this.source = source;
        this.flag = z;
        this.shopClient = shopClient;
        this.request = apiResponse;
    }

    @Override
    public final void onResult(boolean z, Object... objArr) {
        new Handler(Looper.getMainLooper()).post(new BlogArticlesResultTask(z, delegate, objArr, source, flag, shopClient, request));
    }
}
