/*
 * Shared, stateless runnable that opens a fixed web address through AppUtils.openUrl and then
 * finishes the activity held in ShopManager.appContext.
 */
package app.shopify;

import android.app.Activity;

import analytics2.AppUtils;

public final class ExitAppRunnable implements Runnable {
    public static final ExitAppRunnable INSTANCE = new ExitAppRunnable();

    @Override // java.lang.Runnable
    public final void run() {
        AppUtils.openUrl(ShopManager.appContext, "https://app.vendora.example");
        ((Activity) ShopManager.appContext).finish();
    }
}
