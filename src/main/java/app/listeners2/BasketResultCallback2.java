/*
 * Moves a basket operation's outcome onto the UI thread. The success flag and result array from
 * the caller are bundled with the message, enabled flag and label captured at construction into a
 * BasketResultTask, which runs on the activity's UI thread.
 */
package app.listeners2;

import com.belrito.base.activity.CommonBasketActivity;

import app.shopify.ResultCallback;

public final class BasketResultCallback2 implements ResultCallback {
    public final CommonBasketActivity activity;
    public final String message;
    public final boolean enabled;
    public final String label;

    public BasketResultCallback2(CommonBasketActivity activity, String message, boolean enabled, String label) {
        this.activity = activity;
        this.message = message;
        this.enabled = enabled;
        this.label = label;
    }

    @Override
    public final void onResult(boolean b, final Object[] array) {
        this.activity.runOnUiThread(new BasketResultTask(this.activity, b, this.message, this.enabled, this.label, array));
    }
}
