/*
 * Moves a ResponseCallback result onto the main thread by wrapping the success flag and the stored
 * listener in a CheckoutCompleteTask. Any result values are dropped.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import analytics2.FlagListener;

public class CompletionCallback implements ResponseCallback {
    public final FlagListener completion;

    public CompletionCallback(FlagListener cb) {
        this.completion = cb;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... result) {
        new Handler(Looper.getMainLooper()).post(new CheckoutCompleteTask(success, completion));
    }
}
