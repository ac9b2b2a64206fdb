/*
 * Wraps a ResultCallback so the outcome is handled on the main looper. On success the list in
 * args[0] is cached and forwarded. On failure the fallback items given at construction are cached
 * and forwarded instead. Both cases report true.
 */
package analytics2;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import java.util.List;

import app.shopify.ResultCallback;
import model.MenuItem;

public class MainThreadCallback implements ResultCallback {

    public final ResultCallback callback;

    public final List<MenuItem> items;

    public MainThreadCallback(ResultCallback cb, List<MenuItem> list) {
        callback = cb;
        items = list;
    }

    @Override
    public void onResult(final boolean success, @Nullable final Object... args) {
        // Posting means the wrapped callback always runs later, even when onResult is called on
        // the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    List<MenuItem> data = (List<MenuItem>) args[0];
                    AppSettings.saveCache(data);
                    callback.onResult(true, args[0]);
                } else {
                    AppSettings.saveCache(items);
                    callback.onResult(true, items);
                }
            }
        });
    }
}
