/*
 * Runs after an add-to-basket attempt from the customization screen and always dismisses the
 * progress dialog first. On failure it shows a stock error for the given selections and position,
 * and nothing is added. On success it adds every selected variant with its quantity to the basket,
 * posts a BasketChangedEvent on the default EventBus, and replaces this screen with the activity
 * resolved for "basket".
 */
package app.listeners2;

import android.content.Intent;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CustomizeProductDetailActivity;

import java.util.ArrayList;

import analytics2.AppUtils;
import events.BasketChangedEvent;

public class CustomizeAddToBasketRunnable implements Runnable {
    public final int position;

    public final ArrayList selectedOptions;

    public final CustomizeProductDetailActivity activity;
    public final boolean success;

    @Override
    public final void run() {
        finishAddToBasket(activity, success, selectedOptions, position);
    }

    public CustomizeAddToBasketRunnable(CustomizeProductDetailActivity activity, boolean success, ArrayList selectedOptions, int position) {
        this.activity = activity;
        this.success = success;
        this.selectedOptions = selectedOptions;
        this.position = position;
    }


    /**
     * The raw ArrayList is read here as SelectedVariant elements, so an element of any other type
     * throws ClassCastException inside the loop. Calling finish() after startActivity removes this
     * screen from the back stack, so going back from the basket does not return to it.
     */
    private static void finishAddToBasket(CustomizeProductDetailActivity customizeProductDetailActivity, boolean added, ArrayList<CustomizeProductDetailActivity.SelectedVariant> selectedVariants, int index) {
        customizeProductDetailActivity.progressDialog.dismiss();
        if (!added) {
            customizeProductDetailActivity.showStockError(selectedVariants, index);
            return;
        }
        for (CustomizeProductDetailActivity.SelectedVariant selectedVariant : selectedVariants) {
            BelritoApplication.instance.addToBasket(AppUtils.toVariantId(CustomizeProductDetailActivity.SelectedVariant.variantOf(selectedVariant)), selectedVariant.getQuantity());
        }
        org.greenrobot.eventbus.EventBus.getDefault().post(new BasketChangedEvent());
        Intent intent = new Intent(customizeProductDetailActivity, (Class<?>) AppUtils.getActivityClass("basket", false));
        customizeProductDetailActivity.startActivity(intent);
        customizeProductDetailActivity.finish();
    }
}
