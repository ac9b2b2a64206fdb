package analytics2;

import app.shopify.ShopManager;
import app.shop.query.AddressSelectionCallback;

/**
 * Upload lifecycle callbacks, and onError carries the exception and status code.
 */
public interface UploadListener {
    void onError(ShopManager appStartupContext, Exception exception, int statusCode, AddressSelectionCallback addressSelectionCallback);
    void onFinish();
    void onStart();
    void onSuccess();
    // A multi-store account with no store chosen yet: the start asks for a choice.
    void onStoreSelectionRequired();
}
