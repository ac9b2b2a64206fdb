/*
 * Forwards a ResponseCallback result to the main thread by posting a SearchResultTask. The task
 * receives the success flag and values, along with the result holder, the accumulated RealmList
 * and the sink given at construction.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import app.listeners2.SearchResultTask;
import storefront.ApiModels.ResultHolder;
import io.realm.RealmList;
import results.ResultSink;

public final class MainThreadResultCallback implements ResponseCallback {
    public final ResultHolder result;
    public final RealmList items;
    public final ResultSink callback;

    public MainThreadResultCallback(final ResultHolder result, final RealmList accumulated, final ResultSink cb) {
        this.result = result;
        this.items = accumulated;
        this.callback = cb;
    }

    @Override
    public final void onResult(final boolean success, final Object[] values) {
        new Handler(Looper.getMainLooper()).post((Runnable)new SearchResultTask(success, this.result, values, this.items, this.callback));
    }
}
