package app.listeners2;

import android.view.View;

import com.belrito.base.activity.CommonBasketActivity;

/**
 * The answer on preparing the basket's checkout for the shopper (the storefront checkout, or the
 * customer signed in on it): with success the checkout starts (flag: web checkout), otherwise the
 * spinner goes and the warning shows.
 */
public final class BasketLoginRunnable implements Runnable {
    public final CommonBasketActivity activity;
    public final boolean success;
    public final boolean flag;

    public BasketLoginRunnable(CommonBasketActivity activity, boolean success, boolean flag) {
        this.activity = activity;
        this.success = success;
        this.flag = flag;
    }

    @Override
    public void run() {
        if (success) {
            CommonBasketActivity.startCheckout(activity, flag);
            return;
        }
        activity.loadingView.setVisibility(View.GONE);
        activity.checkoutButton.setEnabled(true);
        activity.checkoutLayout.setEnabled(true);
        new BasketUpdateRunnable(activity, false, flag, null).run();
    }
}
