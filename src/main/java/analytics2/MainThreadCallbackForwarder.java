/*
 * Wraps a result callback so that each result is handled by a NotifyListRunnable on the main
 * thread. items is the fallback list that is saved and delivered when the call fails.
 */
package analytics2;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import java.util.List;

public class MainThreadCallbackForwarder implements app.shopify.ResultCallback {

    public final app.shopify.ResultCallback delegate;
    public final List items;

    public MainThreadCallbackForwarder(app.shopify.ResultCallback delegate, List items) {
        this.delegate = delegate;
        this.items = items;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... results) {
        Handler mainThread = new Handler(Looper.getMainLooper());
        mainThread.post(new NotifyListRunnable(success, results, delegate, items));
    }
}
