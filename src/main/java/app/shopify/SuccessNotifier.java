/*
 * Runnable that delivers the stored list to a ResponseCallback as a successful result, so the
 * success call can be queued and run later by whichever thread executes it.
 */
package app.shopify;

import java.util.List;

public final class SuccessNotifier implements Runnable {
    public final ResponseCallback f$0;
    public final List f$1;

    public SuccessNotifier(ResponseCallback responseCallback, List list) {
        this.f$0 = responseCallback;
        this.f$1 = list;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.f$0.onResult(true, this.f$1);
    }
}
