package com.appsflyer.internal;

import app.listeners2.DeferredActionRunnable;

/** The app's lambda (kind 3): the address was sent; the shipping form is given back. */
public final class m_2 implements Runnable {
    public final Object target;
    public final int kind;

    public m_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        new DeferredActionRunnable(target, 2).run();
    }
}
