package submittasks;

import shippingtasks.ShippingFailureTask;

/**
 * The new address could not be created: the shipping step's failure, shown as ShippingFailureTask shows it (the continue
 * button back, the progress gone, a warning with the error or the generic one).
 */
public final class SubmitFailureTask implements Runnable {
    public final Object target;
    public final Object[] results;
    public final int kind;

    public SubmitFailureTask(Object target, Object[] results, int kind) {
        this.target = target;
        this.results = results;
        this.kind = kind;
    }

    @Override
    public void run() {
        new ShippingFailureTask(target, results, kind).run();
    }
}
