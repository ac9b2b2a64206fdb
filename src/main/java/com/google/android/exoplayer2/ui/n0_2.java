package com.google.android.exoplayer2.ui;

import analytics2.CheckoutWebViewClient;

/** The app's lambda (kind 2): five seconds after the Alipay page, its link may be opened again. */
public final class n0_2 implements Runnable {
    public final Object target;
    public final int kind;

    public n0_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        ((CheckoutWebViewClient) target).alipayRedirected = false;
    }
}
