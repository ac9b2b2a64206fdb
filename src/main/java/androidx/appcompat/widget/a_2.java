package androidx.appcompat.widget;

import com.belrito.base.activity.CommonBasketActivity;

/** The app's lambda (kind 2): a changed basket flag redraws the basket. */
public final class a_2 implements Runnable {
    public final Object target;
    public final int kind;

    public a_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        ((CommonBasketActivity) target).updateBasket();
    }
}
