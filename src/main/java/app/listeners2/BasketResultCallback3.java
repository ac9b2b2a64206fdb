/*
 * Forwards a basket operation's result to the UI thread, where a BasketUpdateRunnable receives the
 * activity, the success flag, the stored flag and the result objects.
 */
package app.listeners2;

import com.belrito.base.activity.CommonBasketActivity;

import app.shopify.ResultCallback;

public final class BasketResultCallback3 implements ResultCallback {
    public final CommonBasketActivity activity;
    public final boolean flag;

    public BasketResultCallback3(CommonBasketActivity commonBasketActivity, boolean flag) {
        this.activity = commonBasketActivity;
        this.flag = flag;
    }

    @Override
    public final void onResult(boolean success, Object[] objects) {
        CommonBasketActivity commonBasketActivity = this.activity;
        boolean flag = this.flag;
        // The work is posted with runOnUiThread, so onResult may be called from any thread.
        commonBasketActivity.runOnUiThread(new BasketUpdateRunnable(commonBasketActivity, success, flag, objects));
    }
}
