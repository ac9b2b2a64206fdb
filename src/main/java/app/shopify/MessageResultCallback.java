/*
 * Adapts a ResultCallback outcome into a DialogTask that runs on the main thread, pairing the
 * success flag with the stored message and callback.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import app.listeners2.DialogTask;

public final class MessageResultCallback implements ResultCallback {

    public final String message;

    public final ValueCallback2 callback;

    public MessageResultCallback(String str, ValueCallback2 valueCallback2) {
        this.message = str;
        this.callback = valueCallback2;
    }

    @Override
    public final void onResult(boolean success, Object[] args) {
        String str = this.message;
        ValueCallback2 valueCallback2 = this.callback;
        // The args values are not passed on; only success reaches the task.
        new Handler(Looper.getMainLooper()).post(new DialogTask(success, str, valueCallback2));
    }
}
