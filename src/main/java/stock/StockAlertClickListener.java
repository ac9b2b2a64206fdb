package stock;

import shippingtasks.ShippingFailureTask;

/**
 * The chosen shipping rate could not be set on the checkout (kind 3, CommonShippingFragment): the shipping step's
 * failure, shown as ShippingFailureTask shows it (the progress gone, a warning with the error or the generic one).
 */
public final class StockAlertClickListener implements Runnable {
    public final Object target;
    public final Object[] results;
    public final int kind;

    public StockAlertClickListener(Object target, Object[] results, int kind) {
        this.target = target;
        this.results = results;
        this.kind = kind;
    }

    @Override
    public void run() {
        new ShippingFailureTask(target, results, kind).run();
    }
}
