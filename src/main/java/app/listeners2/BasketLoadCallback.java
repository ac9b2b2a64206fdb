/*
 * Result callback for a basket load that ignores the outcome and the returned values. It always
 * posts a BasketRefreshTask, carrying the stored flag, to the basket activity's UI thread.
 */
package app.listeners2;

import com.belrito.base.activity.CommonBasketActivity;

import app.shopify.ResultCallback;

public final class BasketLoadCallback implements ResultCallback {
    public final CommonBasketActivity activity;
    public final boolean flag;

    public BasketLoadCallback(CommonBasketActivity activity, boolean flag) {
        this.activity = activity;
        this.flag = flag;
    }

    @Override
    public final void onResult(final boolean b, final Object[] array) {
        final CommonBasketActivity activity = this.activity;
        activity.runOnUiThread(new BasketRefreshTask(this.activity, this.flag));
    }
}
