/*
 * Runs on the main thread after a list request. On success it saves and delivers results[0]; on
 * failure it saves and delivers the fallback items. The delegate is told true in both cases.
 */
package analytics2;

import java.util.List;

public final class NotifyListRunnable implements Runnable {
    public final boolean success;
    public final Object[] results;
    public final app.shopify.ResultCallback resultCallback;
    public final List items;

    @Override
    public final void run() {
        if (success) {
            // On success, results must hold at least one element, or this throws
            // ArrayIndexOutOfBoundsException.
            AppSettings.saveItems((List) results[0]);
            resultCallback.onResult(true, results[0]);
        } else {
            AppSettings.saveItems(items);
            resultCallback.onResult(true, items);
        }
    }

    public NotifyListRunnable(
        boolean success, Object[] results, app.shopify.ResultCallback resultCallback, List items) {
        this.success = success;
        this.results = results;
        this.resultCallback = resultCallback;
        this.items = items;
    }
}
