/*
 * Saves the menu items to the AppSettings cache, then hands the same list to the callback as a
 * success, so the cache is written before the callback runs.
 */
package analytics2;

import java.util.List;

import app.shopify.ResultCallback;
import model.MenuItem;

public class CallbackRunnable implements Runnable {

    public final List<MenuItem> items;

    public final ResultCallback callback;

    public CallbackRunnable(List<MenuItem> list, ResultCallback cb) {
        items = list;
        callback = cb;
    }

    @Override
    public void run() {
        AppSettings.saveCache(items);
        callback.onResult(true, items);
    }
}
