/*
 * Keeps the app-wide basket in step with a check box. Checking adds the activity's selected item
 * to the application instance and unchecking removes it. In both cases the activity recomputes its
 * basket before the list adapter is refreshed.
 */
package app.listeners2;

import android.widget.CompoundButton;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;

import model.FeatureFlags;

/**
 * Adds or removes the basket item when the check box changes.
 */
public final class BasketCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final CommonBasketActivity activity;

    public BasketCheckedListener(CommonBasketActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        CommonBasketActivity activity = this.activity;
        if (z) {
            BelritoApplication.instance.addItem(activity.selectedItem);
            activity.updateBasket();
        } else {
            BelritoApplication.instance.removeItem(activity.selectedItem);
            activity.updateBasket();
        }
        // The adapter is refreshed after either branch, so the list redraws with the changed
        // basket contents.
        activity.basketAdapter.refresh();
    }
}
