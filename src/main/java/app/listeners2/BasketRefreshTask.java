/*
 * Reloads the basket screen from whichever cart source is available and then recomputes totals. An
 * uninitialised cart loads the first saved cart id as a checkout. A non-empty cart with stored
 * cart settings is loaded with the given refresh flag. Otherwise an empty-basket task is posted to
 * the UI thread.
 */
package app.listeners2;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;

import java.util.Objects;
import java.util.Set;

import analytics2.AppSettings;

public final class BasketRefreshTask implements Runnable {

    public final CommonBasketActivity activity;
    public final boolean refresh;
    public  BasketRefreshTask(CommonBasketActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }
    @Override
    public final void run() {
        CommonBasketActivity activity = this.activity;
        boolean refresh = this.refresh;
        boolean flag = CommonBasketActivity.isLoading;
        Objects.requireNonNull(activity);
        // Before the cart is initialised, the first saved cart id is loaded as a checkout. get()
        // is only called when the saved set is not empty.
        if (!BelritoApplication.instance.isCartInitialized()) {
            Set<String> string = BelritoApplication.instance.getSavedCartIds();
            // findFirst takes whichever element the set's stream yields first, and true is passed
            // with it to loadCheckout.
            if (string != null && !string.isEmpty()) activity.loadCheckout((String) string.stream().findFirst().get(), true);
        } else if (!BelritoApplication.instance.isCartEmpty() && AppSettings.getCart() != null) {
            activity.loadCart(AppSettings.getCart(), refresh);
        } else {
            activity.runOnUiThread(new com.belrito.base.activity.EmptyBasketTask(activity, 2));
        }
        // refreshTotals runs after every branch, including the one that only posts a task, so it
        // can run before that task does.
        activity.refreshTotals();
    }
}
