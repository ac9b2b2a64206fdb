/*
 * Callback that receives a success flag and result arguments from a background operation and
 * forwards them, together with the flag captured at construction, to a BasketFlagRunnable run on
 * the basket activity's UI thread.
 */
package app.listeners2;

import com.belrito.base.activity.CommonBasketActivity;

import app.shopify.ValueCallback2;

public final class BasketFlagCallback implements ValueCallback2 {
    public final CommonBasketActivity activity;
    public final boolean flag;

    public BasketFlagCallback(CommonBasketActivity activity, boolean flag) {
        this.activity = activity;
        this.flag = flag;
    }

    @Override
    public final void onResult(boolean success, Object[] args) {
        final CommonBasketActivity activity = this.activity;
        final boolean flag = this.flag;
        activity.runOnUiThread(new BasketFlagRunnable(activity, success, flag, args));
    }
}
