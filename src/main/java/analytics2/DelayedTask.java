package analytics2;

/**
 * The app's merged delayed lambdas. Kind 4: the wrapped Runnable runs (a null one does nothing).
 * Kind 5: two seconds after the thank-you page the web checkout is finished.
 */
public final class DelayedTask implements Runnable {
    public final Object target;
    public final int kind;

    public DelayedTask(Object target, int kind) {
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
