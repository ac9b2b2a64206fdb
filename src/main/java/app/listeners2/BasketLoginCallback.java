/*
 * Boolean listener that moves to the basket activity's UI thread and hands the received success
 * value, plus the flag given at construction, to a BasketLoginRunnable, so the follow-up UI work
 * runs on the main thread.
 */
package app.listeners2;

import com.belrito.base.activity.CommonBasketActivity;

import analytics2.BooleanListener;

public final class BasketLoginCallback implements BooleanListener {
    public final CommonBasketActivity activity;
    public final boolean flag;

    public BasketLoginCallback(CommonBasketActivity activity, boolean flag) {
        this.activity = activity;
        this.flag = flag;
    }

    @Override
    public final void onResult(boolean success) {
        final CommonBasketActivity activity = this.activity;
        final boolean flag = this.flag;
        activity.runOnUiThread(new BasketLoginRunnable(activity, success, flag));
    }
}
