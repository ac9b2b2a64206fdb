/*
 * Delivers the outcome of a basket operation on the UI thread. On success it hands the value, flag
 * and extra string to the activity's result handler. On failure it shows a warning alert whose
 * message comes from the first argument, or a generic error text when that argument is missing.
 */
package app.listeners2;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;

import java.util.Objects;

import analytics2.BasketDialogHelper;
import app.variant.StringRes;

public final class BasketResultTask implements Runnable {


    public final CommonBasketActivity activity;
    public final boolean success;
    public final String value;
    public final boolean flag;
    public final String extra;
    public final Object[] args;

    public BasketResultTask(CommonBasketActivity activity, boolean success, String value, boolean flag, String extra, Object[] args) {
        this.activity = activity;
        this.success = success;
        this.value = value;
        this.flag = flag;
        this.extra = extra;
        this.args = args;
    }

    @Override
    public final void run() {
        CommonBasketActivity activity = this.activity;
        boolean success = this.success;
        String value = this.value;
        boolean flag = this.flag;
        String extra = this.extra;
        Object[] args = this.args;
        boolean busy = CommonBasketActivity.isLoading;
        Objects.requireNonNull(activity);
        if (success) {
            activity.handleResult(value, flag, extra);
        } else {
            // Example: args of {42} gives the message "42" through String.valueOf, while a null
            // array, an empty array or a null first element falls back to the generic error
            // string. The title is upper-cased, and null and false are passed for the last two
            // arguments.
            new BasketDialogHelper(activity).showErrorAlert(BelritoApplication.instance.getResources().
                    getString(StringRes.alert_title_warning).toUpperCase(), args != null && args.length > 0 &&
                    args[0] != null ? String.valueOf(args[0]) : activity.getString(StringRes.ann_error_has_occured),
                    activity.getString(StringRes.button_title_ok), null, false);
        }
    }
}
