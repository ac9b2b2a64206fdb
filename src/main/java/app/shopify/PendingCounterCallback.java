/*
 * Moves a result onto the main thread as a CounterCheckTask that carries the shared AtomicInteger,
 * the success flag, the expected total and the listener. The result values are dropped, so only
 * success reaches that task.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import java.util.concurrent.atomic.AtomicInteger;

import analytics2.FlagListener;

public class PendingCounterCallback implements ResponseCallback {
    public final AtomicInteger pending;
    public final int total;
    public final FlagListener completion;

    public PendingCounterCallback(AtomicInteger pending, int total, FlagListener completion) {
        this.pending = pending;
        this.total = total;
        this.completion = completion;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... result) {
        new Handler(Looper.getMainLooper()).post(new CounterCheckTask(pending, success, total, completion));
    }
}
