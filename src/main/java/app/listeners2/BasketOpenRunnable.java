/*
 * Opens the basket screen from the held context: run looks up the menu entry of type "basket"
 * through AppUtils.findMenuByType and starts it with AppShortcuts.startActivity.
 */
package app.listeners2;

import android.content.Context;

import com.belrito.base.activity.ThemeBaseActivity;

import analytics2.AppUtils;

public final class BasketOpenRunnable implements Runnable {
    public final Context context;

    public BasketOpenRunnable(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        Context context = this.context;
        int requestCode = ThemeBaseActivity.REQUEST_CODE;
        analytics2.AppShortcuts.startActivity(context, AppUtils.findMenuByType("basket", false));
    }
}
