package app.errors;

import app.shopify.RequestErrorReporter;
import app.shopify.ResultCallback;

/**
 * A failed product-page rich text request (kind 1), on the main thread: the failure is reported with the
 * product handle and language, and the callback hears of it.
 */
public final class PdpErrorTask implements Runnable {
    public final String handle;
    public final Exception error;
    public final String locale;
    public final ResultCallback callback;
    public final int kind;

    public PdpErrorTask(String handle, Exception error, String locale, ResultCallback callback, int kind) {
        this.handle = handle;
        this.error = error;
        this.locale = locale;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        RequestErrorReporter.reportFailure(handle + " " + locale, error, "StoreApi", "/api/integration/pdpRichText", null);
        if (callback != null) {
            callback.onResult(false, error == null ? null : error.getMessage());
        }
    }
}
