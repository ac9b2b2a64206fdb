/*
 * Wraps one of four fixed actions in a Runnable so it can be posted and run later. run() casts the
 * stored target to the type its kind expects and makes a single call. Kind 0 clears the basket
 * activity's loading state, kind 1 answers the address dialog with "YES", kind 2 makes the
 * shipping fragment proceed, and every other kind reports true to the result callback.
 */
package app.listeners2;

import app.shop.query.AddressSelectionCallback;
import app.shopify.ResultCallback;

import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.fragment.CommonShippingFragment;

/**
 * Runnable whose action is chosen by {@code kind}.
 *
 * Modes:
 *   0          // CommonBasketActivity
 *   1          // AddressSelectionCallback
 *   2          // CommonShippingFragment
 *   other      // app.shopify.ResultCallback
 */
public final class ActionTask implements Runnable {
    public final int kind;
    public final Object target;

    /**
     * Nothing checks kind against target here, so a mismatched pair fails with ClassCastException
     * only when run() executes.
     */
    public ActionTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                ((CommonBasketActivity) target).setLoading(false);
                return;
            }
            case 1: {
                ((AddressSelectionCallback) target)
                        .onDialogAnswer("YES");
                return;
            }
            case 2: {
                CommonShippingFragment fragment = (CommonShippingFragment) target;
                fragment.proceed();
                return;
            }
            default: {
                ((ResultCallback) target).onResult(true);
                return;
            }
        }
    }
}
