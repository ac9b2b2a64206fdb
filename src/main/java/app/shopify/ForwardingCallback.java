/*
 * Adapts a BooleanListener to ResultCallback. It drops any result objects and delivers only the
 * flag on the main thread through SuccessRunnable, which also marks collections as loaded on
 * success.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import analytics2.BooleanListener;

public class ForwardingCallback implements ResultCallback {
    public final BooleanListener listener;

    public ForwardingCallback(BooleanListener booleanListener) {
        this.listener = booleanListener;
    }

    @Override
    public void onResult(boolean z, @Nullable Object... objArr) {
        new Handler(Looper.getMainLooper()).post(new SuccessRunnable(z, this.listener));
    }
}
