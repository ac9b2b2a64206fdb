package callbacks;

import com.belrito.base.activity.CommonBasketActivity;

import app.listeners2.BasketUpdateRunnable;
import app.shopify.ValueCallback2;

/**
 * The result of a change to one basket line on the storefront checkout (kind 1: a gift card removed):
 * the basket redraws on the UI thread, or shows why it failed.
 */
public final class ItemResultCallback implements ValueCallback2 {
    public final CommonBasketActivity activity;
    public final int kind;

    public ItemResultCallback(CommonBasketActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onResult(boolean success, Object... args) {
        activity.runOnUiThread(new BasketUpdateRunnable(activity, success, false, args));
    }
}
