/*
 * Runs on the main thread after an order request. On success it saves and delivers results[0]; on
 * failure it saves and delivers the fallback order. The delegate is told true in both cases.
 */
package analytics2;

public final class NotifyOrderRunnable implements Runnable {
    public final boolean success;
    public final Object[] results;
    public final app.shopify.ResultCallback resultCallback;
    public final model.Order order;

    @Override
    public final void run() {
        if (success) {
            // On success, results[0] must be a model.Order, or the cast throws ClassCastException.
            AppSettings.saveOrder((model.Order) results[0]);
            resultCallback.onResult(true, results[0]);
        } else {
            AppSettings.saveOrder(order);
            resultCallback.onResult(true, order);
        }
    }

    public NotifyOrderRunnable(
        boolean success, Object[] results, app.shopify.ResultCallback resultCallback, model.Order order) {
        this.success = success;
        this.results = results;
        this.resultCallback = resultCallback;
        this.order = order;
    }
}
