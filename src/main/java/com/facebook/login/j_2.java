package com.facebook.login;

import analytics2.AppUtils;
import app.shopify.ShopManager;

/**
 * The app's action behind the disabled-app alert (kind 3): opens the shop's website.
 */
public final class j_2 implements Runnable {
    public final Object target;
    public final int kind;

    public j_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        AppUtils.openUrl(ShopManager.appContext, (String) target);
    }
}
