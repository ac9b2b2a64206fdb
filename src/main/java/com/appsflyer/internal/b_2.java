package com.appsflyer.internal;

/** The app's delayed lambda (kind 3): the wrapped Runnable runs (a null one does nothing). */
public final class b_2 implements Runnable {
    public final Object target;
    public final int kind;

    public b_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (target != null) {
            ((Runnable) target).run();
        }
    }
}
