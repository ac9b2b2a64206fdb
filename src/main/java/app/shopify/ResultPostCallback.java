/*
 * Forwards a save result to the main thread as a CollectionLoadTask. The task pairs the success
 * flag and values with the accumulated items, Connection, activity, list, sort option and products
 * listener captured at construction.
 */
package app.shopify;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

import analytics2.ProductsListener;
import storefront.ApiModels.Connection;
import io.realm.RealmList;
import model.SortOption;

public final class ResultPostCallback implements ResponseCallback {
    public final RealmList items;
    public final Connection result;
    public final Activity activity;
    public final List list;
    public final SortOption listener;
    public final ProductsListener loader;

    public ResultPostCallback(RealmList items, Connection result, Activity activity, List list, SortOption listener, ProductsListener task) {
        this.items = items;
        this.result = result;
        this.activity = activity;
        this.list = list;
        this.listener = listener;
        this.loader = task;
    }

    @Override
    public final void onResult(boolean success, Object[] result) {
        // The parameter named result shadows the field: the values go second, and the stored
        // Connection is reached through this.result.
        new Handler(Looper.getMainLooper()).post(new CollectionLoadTask(success, result, this.items, this.result, this.activity, this.list, this.listener, this.loader));
    }
}
