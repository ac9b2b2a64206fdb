package app.listeners2;

import io.realm.RealmList;
import results.ResultSink;
import storefront.ApiModels.ResultHolder;

/**
 * Runs on the main thread with a save result posted by MainThreadResultCallback: on success the
 * values of the result are added after the earlier items.
 */
public final class SearchResultTask implements Runnable {
    public final boolean success;
    public final ResultHolder result;
    public final Object[] values;
    public final RealmList items;
    public final ResultSink sink;

    public SearchResultTask(boolean success, ResultHolder result, Object[] values, RealmList items, ResultSink sink) {
        this.success = success;
        this.result = result;
        this.values = values;
        this.items = items;
        this.sink = sink;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        if (!success || items == null || values == null) {
            return;
        }
        for (Object value : values) {
            if (value != null) {
                items.add(value);
            }
        }
    }
}
