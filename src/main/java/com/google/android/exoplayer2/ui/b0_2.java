package com.google.android.exoplayer2.ui;

import analytics2.CheckoutWebViewClient;

/**
 * The app's merged delayed lambdas. Kind 4: the wrapped Runnable runs (a null one does nothing).
 * Kind 5: two seconds after the thank-you page the web checkout is finished.
 */
public final class b0_2 implements Runnable {
    public final Object target;
    public final int kind;

    public b0_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 4:
                if (target != null) {
                    ((Runnable) target).run();
                }
                return;
            default:
                ((CheckoutWebViewClient) target).finishCheckout();
        }
    }
}
