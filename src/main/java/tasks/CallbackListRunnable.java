package tasks;

import java.util.List;

import analytics2.AppSettings;
import app.shopify.ResultCallback;

/**
 * Runs on the main thread: stores the translated list, or the fallback list when translation
 * failed, and reports it to the callback, always as a success.
 */
public final class CallbackListRunnable implements Runnable {
    public final boolean success;
    public final Object[] results;
    public final ResultCallback callback;
    public final List list;

    public CallbackListRunnable(boolean success, Object[] results, ResultCallback callback, List list) {
        this.success = success;
        this.results = results;
        this.callback = callback;
        this.list = list;
    }

    @Override
    public final void run() {
        if (success) {
            AppSettings.saveItems((List) results[0]);
            callback.onResult(true, results[0]);
        } else {
            AppSettings.saveItems(list);
            callback.onResult(true, list);
        }
    }
}
