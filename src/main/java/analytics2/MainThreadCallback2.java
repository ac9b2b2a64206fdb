/*
 * Wraps a result callback so that each result is posted to the main looper as a
 * tasks.CallbackListRunnable, carrying the success flag, the results, the wrapped callback and the
 * fallback list.
 */
package analytics2;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import java.util.List;

import app.shopify.ResultCallback;

public class MainThreadCallback2 implements ResultCallback {
    public final ResultCallback callback;
    public final List list;

    public MainThreadCallback2(ResultCallback callback, List list) {
        this.callback = callback;
        this.list = list;
    }

    @Override
    public void onResult(final boolean success, @Nullable final Object... obj) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new tasks.CallbackListRunnable(success, obj, callback, list));
    }
}
