package com.belrito.base.activity;

/** The app's lambda (kind 2): the basket is empty, so loading stops and the basket redraws. */
public final class EmptyBasketTask implements Runnable {
    public final Object target;
    public final int kind;

    public EmptyBasketTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        CommonBasketActivity activity = (CommonBasketActivity) target;
        activity.setLoading(false);
        activity.updateBasket();
    }
}
