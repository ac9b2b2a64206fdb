/*
 * Opens the basket screen when the cart button in the tab-bar home's toolbar is tapped. The
 * screen's class is looked up by name on each click.
 */
package listeners;

import android.content.Intent;
import android.view.View;

import com.belrito.theme5.activity.Theme5MainTabbarActivity;

import analytics2.AppUtils;

/**
 * The toolbar's cart button of the tab-bar home (kind 4): opens the basket.
 */
public final class CartButtonListener implements View.OnClickListener {
    public final Theme5MainTabbarActivity activity;
    public final int kind;

    public CartButtonListener(Theme5MainTabbarActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // AppUtils resolves the basket screen from the key "basket". A null class means there is
        // no such screen, and the tap then does nothing.
        Class<?> basket = AppUtils.getActivityClass("basket", false);
        if (basket != null) {
            activity.startActivity(new Intent(activity, basket));
        }
    }
}
