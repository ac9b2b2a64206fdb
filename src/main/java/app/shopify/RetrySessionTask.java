package app.shopify;

/**
 * The app's retry action of the start's no-connection dialog (kind 3): starts the session again,
 * which checks the network once more.
 */
public final class RetrySessionTask implements Runnable {
    public final Object target;
    public final int kind;

    public RetrySessionTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        ((ShopManager) target).startSession();
    }
}
