/*
 * Relays the checkout status result to the main thread as a CallbackRunnable carrying this
 * callback, the success flag and code 1. The result objects are not passed on.
 */
package analytics2;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

public class MainThreadStatusCallback implements app.shopify.ValueCallback2 {

    public final CheckoutWebViewClient owner;

    public MainThreadStatusCallback(CheckoutWebViewClient owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(boolean b, @Nullable Object... objects) {
        Handler mainThread = new Handler(Looper.getMainLooper());
        mainThread.post(new callbacks.CallbackRunnable(this, b, 1));
    }
}
