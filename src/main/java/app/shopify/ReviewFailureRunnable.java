package app.shopify;

import io.swagger.client.ApiException;

/**
 * Hands a failed review sort-options request of the start to the start's listener.
 */
public final class ReviewFailureRunnable implements Runnable {
    public final ShopManager manager;
    public final ApiException exception;
    public final int statusCode;

    public ReviewFailureRunnable(ShopManager manager, ApiException exception, int statusCode) {
        this.manager = manager;
        this.exception = exception;
        this.statusCode = statusCode;
    }

    @Override
    public void run() {
        ShopManager.reportFailure(manager, exception, statusCode);
    }
}
