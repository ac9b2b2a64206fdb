package com.appsflyer.internal;

import com.belrito.base.activity.CommonBasketActivity;

/** The app's lambda (kind 2): the basket is empty, so loading stops and the basket redraws. */
public final class l_2 implements Runnable {
    public final Object target;
    public final int kind;

    public l_2(Object target, int kind) {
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
