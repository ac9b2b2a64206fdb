package app.tasks;

import com.belrito.base.activity.CommonBasketActivity;

/**
 * Kind 1: a basket request to the storefront came back; the basket stops loading and shows the
 * checkout's totals and gift cards.
 */
public final class ShopQueryRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public ShopQueryRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        CommonBasketActivity activity = (CommonBasketActivity) target;
        activity.setLoading(false);
        activity.refreshTotals();
    }
}
