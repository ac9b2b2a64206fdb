/*
 * Counts completions of a group of tasks that share one AtomicInteger. The run that brings the
 * count to expected reports true to the callback, and it first clears the application cache when
 * clearCache is set.
 */
package app.shopify;

import com.belrito.BelritoApplication;

import java.util.concurrent.atomic.AtomicInteger;

import analytics2.FlagListener;

public final class CounterCheckTask implements Runnable {
    public final AtomicInteger counter;
    public final boolean clearCache;
    public final int expected;
    public final FlagListener callback;

    public CounterCheckTask(AtomicInteger counter, boolean clearCache, int expected, FlagListener callback) {
        this.counter = counter;
        this.clearCache = clearCache;
        this.expected = expected;
        this.callback = callback;
    }

    @Override
    public final void run() {
        AtomicInteger atomicInteger = this.counter;
        boolean clearCache = this.clearCache;
        int expected = this.expected;
        FlagListener callback = this.callback;
                // The count is compared with == expected. With expected 3, only the run that makes
                // it 3 fires the callback; runs before it and any after it report nothing.
                atomicInteger.getAndIncrement();
                // Report completion once every expected task has finished
                if (clearCache) {
                    if (atomicInteger.get() == expected) {
                        BelritoApplication.app.clearCache();
                        callback.onFlagResult(true);
                    }
                } else if (atomicInteger.get() == expected) {
                    callback.onFlagResult(true);
                }
    }
}
