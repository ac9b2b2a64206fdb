/*
 * Runs one of two unrelated actions, chosen by kind. Kind 0 shows a warning on a shipping
 * fragment, with the first payload element or a generic error string as the text and an
 * upper-cased OK button bound to DeferredActionRunnable. Any other kind stores a market id taken
 * from the payload and then finishes ShopManager startup. target and payload are untyped and cast
 * per branch, so callers must pair them with the matching kind.
 */
package app.ui.callbacks;

import analytics2.BasketDialogHelper;

import app.listeners2.DeferredActionRunnable;
import app.shopify.ShopManager;
import app.variant.StringRes;

import com.belrito.base.fragment.CommonShippingFragment;

import model.FeatureFlags;

public final class ShippingErrorTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    public ShippingErrorTask(Object target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                CommonShippingFragment fragment = (CommonShippingFragment) target;
                // For kind 0 the payload must be an Object[] or null: {"Invalid address"} shows
                // that text, while null or {} shows the generic error message.
                Object[] params = (Object[]) payload;
                BasketDialogHelper basketDialogHelper = new BasketDialogHelper(fragment.getCurrentContext());
                String message;
                if (params != null && params.length > 0) {
                    message = (String) params[0];
                } else {
                    message = fragment.getString(StringRes.ann_error_has_occured);
                }

                // The OK label is upper-cased with the device's default locale, since toUpperCase
                // is called without one.
                basketDialogHelper.showWarningAlert(message,
                        fragment.getString(StringRes.button_title_ok).toUpperCase(),
                        new DeferredActionRunnable(fragment, 2),
                        false);
                break;
            }
            default: {
                // Here target must be a ShopManager and payload the market id String; any other
                // types fail at these casts.
                ShopManager mgr = (ShopManager) target;
                String marketId = (String) payload;
                // The market id is stored before completeStartup runs.
                FeatureFlags.setShopneyMarket(marketId);
                mgr.completeStartup();
                break;
            }
        }
    }
}
