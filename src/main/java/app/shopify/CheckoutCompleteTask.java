/*
 * On success this main-thread step tells the application the checkout was completed, then signals
 * true to the listener. On failure it only signals false.
 */
package app.shopify;

import com.belrito.BelritoApplication;

import analytics2.FlagListener;

public final class CheckoutCompleteTask implements Runnable {
    public final boolean success;
    public final FlagListener completion;

    public CheckoutCompleteTask(boolean success, FlagListener cb) {
        this.success = success;
        this.completion = cb;
    }

    @Override
    public final void run() {
        boolean ok = this.success;
        FlagListener cb = this.completion;
        if (ok) {
            BelritoApplication.instance.onCheckoutCompleted();
            cb.onFlagResult(true);
            return;
        }
        cb.onFlagResult(false);
    }
}
