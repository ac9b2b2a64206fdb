/*
 * When run, it sets the application's collectionsLoaded flag, only on success, before telling the
 * listener, so the listener already sees the flag set.
 */
package app.shopify;

import com.belrito.BelritoApplication;

import analytics2.BooleanListener;

public final class SuccessRunnable implements Runnable {
    public final boolean success;
    public final BooleanListener listener;

    public SuccessRunnable(boolean z, BooleanListener booleanListener) {
        this.success = z;
        this.listener = booleanListener;
    }

    @Override
    public final void run() {
        boolean z = this.success;
        BooleanListener booleanListener = this.listener;
        if (z) {
            BelritoApplication.instance.collectionsLoaded = true;
        }
        booleanListener.onResult(z);
    }
}
