package app.errors;

import app.shopify.RequestErrorReporter;
import app.shopify.ResultCallback;

/**
 * A failed customer-info request of the app backend (kind 1), on the main thread: the failure is reported
 * with the request and its request id, and the callback hears of it.
 */
public final class ShopErrorTask implements Runnable {
    public final Object request;
    public final Exception error;
    public final String requestId;
    public final ResultCallback callback;
    public final int kind;

    public ShopErrorTask(Object request, Exception error, String requestId, ResultCallback callback, int kind) {
        this.request = request;
        this.error = error;
        this.requestId = requestId;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        RequestErrorReporter.reportFailure(request, error, "StoreApi", "/api/config/customer-info", requestId);
        if (callback != null) {
            callback.onResult(false, error == null ? null : error.getMessage());
        }
    }
}
