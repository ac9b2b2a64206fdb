/*
 * Wraps a result callback so that each result is handled by a NotifyOrderRunnable on the main
 * thread. order is the fallback that is saved and delivered when the call fails.
 */
package analytics2;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

public class MainThreadOrderCallbackForwarder implements app.shopify.ResultCallback {

    public final app.shopify.ResultCallback delegate;
    public final model.Order order;

    public MainThreadOrderCallbackForwarder(app.shopify.ResultCallback delegate, model.Order order) {
        this.delegate = delegate;
        this.order = order;
    }

    @Override
    public void onResult(boolean success, @Nullable @org.jetbrains.annotations.Nullable Object... results) {
        Handler mainThread = new Handler(Looper.getMainLooper());
        mainThread.post(new NotifyOrderRunnable(success, results, delegate, order));
    }
}
