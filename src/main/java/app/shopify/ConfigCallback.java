package app.shopify;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Map;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.InitialDataConfigDto;

/**
 * The answer of the initial-data request of the start. The data is applied on the main thread. A
 * failure is retried once per session; after that it goes to the start's listener.
 */
public final class ConfigCallback implements ApiCallback<InitialDataConfigDto> {
    public final ShopManager manager;
    public final String requestId;

    public ConfigCallback(ShopManager manager, String requestId) {
        this.manager = manager;
        this.requestId = requestId;
    }

    @Override
    public void onFailure(ApiException exception, int statusCode, Map<String, List<String>> responseHeaders) {
        RequestErrorReporter.reportFailure("lang:" + analytics2.AppUtils.getLanguageCode(), exception, "StoreApi", "/api/config/initial-data", requestId);
        if (manager.consumeRetry("initialData")) {
            ShopManager.fetchAppConfigWithRetry(manager, statusCode);
        } else {
            new Handler(Looper.getMainLooper()).post(new FailureReporterRunnable(manager, exception, statusCode));
        }
    }

    @Override
    public void onSuccess(InitialDataConfigDto result, int statusCode, Map<String, List<String>> responseHeaders) {
        new Handler(Looper.getMainLooper()).post(() -> manager.applyInitialData(result));
    }
}
