/*
 * Moves each result onto the main thread by posting a ListResultRunnable, which stores the
 * received list, or the fallback list on failure, and then calls the wrapped callback.
 */
package analytics2;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import java.util.List;

import app.shopify.ResultCallback;

public class MainThreadListCallback implements ResultCallback {
    public final ResultCallback callback;
    public final List list;

    public MainThreadListCallback(ResultCallback callback, List list) {
        this.callback = callback;
        this.list = list;
    }

    @Override
    public void onResult(final boolean success, @Nullable final Object... obj) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new ListResultRunnable(success, obj, callback, list));
    }
}
