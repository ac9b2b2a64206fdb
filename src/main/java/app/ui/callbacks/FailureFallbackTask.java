package app.ui.callbacks;

import analytics2.ProductsListener;
import app.listeners2.DeferredActionRunnable;

/**
 * The app's merged lambdas. Kind 7: the OK of a shipping alert gives the shipping form back
 * (continue button enabled, progress hidden). Kind 8: the product list gets an empty load.
 */
public final class FailureFallbackTask implements Runnable {
    public final Object target;
    public final int kind;

    public FailureFallbackTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 7:
                new DeferredActionRunnable(target, 2).run();
                return;
            default:
                ((ProductsListener) target).onProductsLoaded(null, null, null, null, null, 0);
        }
    }
}
