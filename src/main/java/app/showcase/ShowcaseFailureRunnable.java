package app.showcase;

import app.shopify.ShopManager;

/**
 * A failed showcase load of the start (kind 1): the failure goes to the start's listener.
 */
public final class ShowcaseFailureRunnable implements Runnable {
    public final ShopManager manager;
    public final Exception exception;
    public final int statusCode;
    public final int kind;

    public ShowcaseFailureRunnable(ShopManager manager, Exception exception, int statusCode, int kind) {
        this.manager = manager;
        this.exception = exception;
        this.statusCode = statusCode;
        this.kind = kind;
    }

    @Override
    public void run() {
        ShopManager.reportFailure(manager, exception, statusCode);
    }
}
