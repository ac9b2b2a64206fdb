package app.ui.callbacks;

import app.listeners2.DeferredActionRunnable;

/** The app's lambda (kind 3): the address was sent; the shipping form is given back. */
public final class AddressSentTask implements Runnable {
    public final Object target;
    public final int kind;

    public AddressSentTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        new DeferredActionRunnable(target, 2).run();
    }
}
