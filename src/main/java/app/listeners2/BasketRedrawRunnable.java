package app.listeners2;

import com.belrito.base.activity.CommonBasketActivity;

/** The app's lambda (kind 2): a changed basket flag redraws the basket. */
public final class BasketRedrawRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public BasketRedrawRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        ((CommonBasketActivity) target).updateBasket();
    }
}
