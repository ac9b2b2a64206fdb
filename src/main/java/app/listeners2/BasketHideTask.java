/*
 * Ends a basket loading phase on the UI thread by hiding the progress layout and clearing the
 * shared static loading flag. When showDialog is true, it also clears the application cart and
 * shows the order-success alert with the activity's order number.
 */
package app.listeners2;

import android.view.View;
import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;

import analytics2.BasketDialogHelper;

public final class BasketHideTask implements Runnable {

    public final CommonBasketActivity activity;
    public final boolean showDialog;

    public BasketHideTask(CommonBasketActivity activity, boolean showDialog) {
        this.activity = activity;
        this.showDialog = showDialog;
    }

    @Override
    public final void run() {
        CommonBasketActivity activity = this.activity;
        boolean showDialog = this.showDialog;
        activity.progressLayout.setVisibility(View.GONE);
        CommonBasketActivity.isLoading = false;
        if (showDialog) {
            // The cart is cleared before the alert is built, so the order number comes from the
            // activity and not from the cart.
            BelritoApplication.instance.clearCart();
            new BasketDialogHelper(activity.getActivityContext()).showOrderSuccessAlert(activity.getOrderNumber());
        }
    }
}
