package app.shop.query;

import shippingtasks.ShippingFailureTask;

/**
 * The address made inside the checkout could not be saved: the shipping step's failure, shown as ShippingFailureTask shows it (the continue
 * button back, the progress gone, a warning with the error or the generic one).
 */
public final class CheckoutErrorTask implements Runnable {
    public final Object target;
    public final Object[] results;
    public final int kind;

    public CheckoutErrorTask(Object target, Object[] results, int kind) {
        this.target = target;
        this.results = results;
        this.kind = kind;
    }

    @Override
    public void run() {
        new ShippingFailureTask(target, results, kind).run();
    }
}
