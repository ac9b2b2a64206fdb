package app.shopify;

import analytics2.AppUtils;

/**
 * The app's action behind the disabled-app alert (kind 3): opens the shop's website.
 */
public final class OpenStoreWebsiteTask implements Runnable {
    public final Object target;
    public final int kind;

    public OpenStoreWebsiteTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        AppUtils.openUrl(ShopManager.appContext, (String) target);
    }
}
