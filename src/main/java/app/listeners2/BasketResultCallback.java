/*
 * Callback for a basket operation that, on every result, first runs a ShopQueryRunnable of kind 1
 * on the activity's UI thread. Then, only on success, it runs a BasketUpdatedTask carrying the tag
 * and label captured at construction.
 */
package app.listeners2;

import app.shopify.ValueCallback2;
import app.tasks.ShopQueryRunnable;

import com.belrito.base.activity.CommonBasketActivity;

public final class BasketResultCallback implements ValueCallback2 {
    public final CommonBasketActivity activity;
    public final String tag;
    public final String label;

    public BasketResultCallback(CommonBasketActivity activity, String tag, String label) {
        this.activity = activity;
        this.tag = tag;
        this.label = label;
    }

    @Override
    public final void onResult(boolean success, Object[] args) {
        final CommonBasketActivity activity = this.activity;
        final String tag = this.tag;
        final String label = this.label;
        activity.runOnUiThread(new ShopQueryRunnable(activity, 1));
        // On failure, nothing follows the first runnable.
        if (success) {
            activity.runOnUiThread(new BasketUpdatedTask(activity, tag, label));
        }
    }
}
