package app.splash;

import analytics2.AppUtils;
import app.shopify.ShopManager;

/**
 * The button of the force-update alert (kind 1): opens the app's store page given by the config.
 */
public final class StoreLinkRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public StoreLinkRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        AppUtils.openUrl(ShopManager.appContext, (String) target);
    }
}
