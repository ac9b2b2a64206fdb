package app.splash;

import app.shopify.ShopManager;

/**
 * Posted by ShopManager.startOnMainThread (kind 1): starts the manager's session on the main thread.
 */
public final class SplashRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public SplashRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        ((ShopManager) target).startSession();
    }
}
