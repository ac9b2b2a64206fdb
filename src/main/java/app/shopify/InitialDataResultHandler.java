package app.shopify;

import androidx.annotation.Nullable;

/**
 * Receives the customer profile built from the initial data, once it is stored: the start goes on
 * to its loading step, or reports the failure to the start's listener.
 */
public final class InitialDataResultHandler implements ResultCallback {
    public final ShopManager.InitialDataListener listener;

    public InitialDataResultHandler(ShopManager.InitialDataListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... args) {
        if (success) {
            ShopManager.continueStartup(listener.manager);
        } else {
            ShopManager.reportFailure(listener.manager, new Exception(), 0);
        }
    }
}
