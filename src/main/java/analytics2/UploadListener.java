package analytics2;

import app.shopify.AppStartupManager;
import app.shop.query.AddressSelectionCallback;

/**
 * Upload lifecycle callbacks, and onError carries the exception and status code.
 */
public interface UploadListener {
    void onError(AppStartupManager appStartupContext, Exception exception, int statusCode, AddressSelectionCallback addressSelectionCallback);
    void onFinish();
    void onStart();
    void onSuccess();
}
