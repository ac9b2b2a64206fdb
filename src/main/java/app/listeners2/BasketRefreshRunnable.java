package app.listeners2;

import com.belrito.base.activity.CommonBasketActivity;

/**
 * A named basket change (a code taken off the checkout) came back: on success the name leaves the
 * basket's codes and the basket is read again, otherwise it shows why as BasketUpdateRunnable does.
 */
public final class BasketRefreshRunnable implements Runnable {
    public final CommonBasketActivity activity;
    public final boolean success;
    public final String name;
    public final boolean flag;
    public final Object[] args;

    public BasketRefreshRunnable(CommonBasketActivity activity, boolean success, String name, boolean flag, Object[] args) {
        this.activity = activity;
        this.success = success;
        this.name = name;
        this.flag = flag;
        this.args = args;
    }

    @Override
    public void run() {
        if (success) {
            com.belrito.BelritoApplication.instance.discountCodes.remove(name);
            activity.reload(flag);
        } else {
            new BasketUpdateRunnable(activity, false, flag, args).run();
        }
    }
}
