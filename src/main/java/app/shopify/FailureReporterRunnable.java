package app.shopify;

import io.swagger.client.ApiException;

/**
 * Hands a failed start-up request to the start's listener, on the thread it is posted to.
 */
public final class FailureReporterRunnable implements Runnable {
    public final ShopManager manager;
    public final ApiException exception;
    public final int statusCode;

    public FailureReporterRunnable(ShopManager manager, ApiException exception, int statusCode) {
        this.manager = manager;
        this.exception = exception;
        this.statusCode = statusCode;
    }

    @Override
    public void run() {
        ShopManager.reportFailure(manager, exception, statusCode);
    }
}
