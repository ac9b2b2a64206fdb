/*
 * Callback that brings a result back onto the basket activity's UI thread. It packs the success
 * flag and arguments it receives with the name and flag captured at construction into a
 * BasketRefreshRunnable, and runs it through runOnUiThread, because view updates must happen on
 * the main thread.
 */
package app.listeners2;

import com.belrito.base.activity.CommonBasketActivity;

import app.shopify.ValueCallback2;

public final class BasketNameCallback implements ValueCallback2 {
    public final CommonBasketActivity activity;
    public final String name;
    public final boolean flag;

    public BasketNameCallback(CommonBasketActivity activity, String name, boolean flag) {
        this.activity = activity;
        this.name = name;
        this.flag = flag;
    }

    @Override
    public final void onResult(boolean success, Object[] args) {
        final CommonBasketActivity activity = this.activity;
        final String name = this.name;
        final boolean flag = this.flag;
        activity.runOnUiThread(new BasketRefreshRunnable(activity, success, name, flag, args));
    }
}
