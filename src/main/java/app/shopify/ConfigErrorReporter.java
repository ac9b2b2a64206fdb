/*
 * Reports a failed initial-data configuration request with the ApiException and the stored string,
 * then tells the ResponseCallback the request failed. The report always comes before the callback.
 */
package app.shopify;

import io.swagger.client.ApiException;

public final class ConfigErrorReporter implements Runnable {
    public final ApiException f$0;
    public final String f$1;
    public final ResponseCallback f$2;

    public ConfigErrorReporter(ApiException apiException, String str, ResponseCallback responseCallback) {
        this.f$0 = apiException;
        this.f$1 = str;
        this.f$2 = responseCallback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        RequestErrorReporter.reportFailure("", this.f$0, "Vendora", "/api/config/initial-data", this.f$1);
        this.f$2.onResult(false);
    }
}
