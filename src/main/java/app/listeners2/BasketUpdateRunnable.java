/*
 * Ends a basket-line update on the basket screen. The loading state is always cleared first. After
 * that, a success redraws the basket and a failure opens a warning alert.
 */
package app.listeners2;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;

import analytics2.BasketDialogHelper;
import app.variant.StringRes;

/**
 * A basket line changed on the storefront checkout: on success the basket redraws, otherwise the
 * warning shows the first message (or the generic one).
 */
public final class BasketUpdateRunnable implements Runnable {
    public final CommonBasketActivity activity;
    public final boolean success;
    public final boolean flag;
    public final Object[] args;

    public BasketUpdateRunnable(CommonBasketActivity activity, boolean success, boolean flag, Object[] args) {
        this.activity = activity;
        this.success = success;
        this.flag = flag;
        this.args = args;
    }

    @Override
    public void run() {
        // The loading state is cleared before branching, so the spinner does not stay up behind
        // the failure alert.
        activity.setLoading(false);
        if (success) {
            activity.updateBasket();
            return;
        }
        // The message is args[0] as text when it is present and non-null; for example, {"Out of
        // stock"} shows that text. Null args, empty args or a null first element fall back to the
        // generic error string.
        new BasketDialogHelper(activity).showErrorAlert(BelritoApplication.instance.getResources().getString(StringRes.alert_title_warning),
                args != null && args.length > 0 && args[0] != null ? String.valueOf(args[0]) : activity.getString(StringRes.ann_error_has_occured),
                activity.getString(StringRes.button_title_ok), null, false);
    }
}
