package callbacks;

import analytics2.MainThreadStatusCallback;

/** Kind 1: a checkout status poll answered on the UI thread; a completed checkout is finished. */
public final class CallbackRunnable implements Runnable {
    public final Object owner;
    public final boolean success;
    public final int kind;

    public CallbackRunnable(Object owner, boolean success, int kind) {
        this.owner = owner;
        this.success = success;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1 && success) {
            ((MainThreadStatusCallback) owner).owner.finishCheckout();
        }
    }
}
