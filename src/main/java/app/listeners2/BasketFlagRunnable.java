package app.listeners2;

import com.belrito.base.activity.CommonBasketActivity;

/**
 * A basket setting changed on the storefront checkout: on success the basket is read again (flag:
 * with its recommendations), otherwise it shows why as BasketUpdateRunnable does.
 */
public final class BasketFlagRunnable implements Runnable {
    public final CommonBasketActivity activity;
    public final boolean success;
    public final boolean flag;
    public final Object[] args;

    public BasketFlagRunnable(CommonBasketActivity activity, boolean success, boolean flag, Object[] args) {
        this.activity = activity;
        this.success = success;
        this.flag = flag;
        this.args = args;
    }

    @Override
    public void run() {
        if (success) {
            activity.reload(flag);
        } else {
            new BasketUpdateRunnable(activity, false, flag, args).run();
        }
    }
}
