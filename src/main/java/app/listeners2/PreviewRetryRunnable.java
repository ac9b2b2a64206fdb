/*
 * Shows an error dialog for the preview configuration screen, whose retry action hands control
 * back to the stored callback. Mode 0 shows a generic error. Other modes show a connection error
 * and add a web-shop option only when stored store settings have a non-empty web URL.
 */
package app.listeners2;

import android.text.TextUtils;

import analytics2.AppSettings;
import analytics2.BasketDialogHelper;
import app.shop.query.AddressSelectionCallback;
import app.variant.StringRes;
import com.belrito.base.activity.PreviewConfigActivity;
import io.realm.Realm;

public class PreviewRetryRunnable implements Runnable {
    public final PreviewConfigActivity activity;
    public final int mode;
    public final AddressSelectionCallback callback;

    public PreviewRetryRunnable(PreviewConfigActivity activity, int mode, AddressSelectionCallback callback) {
        this.activity = activity;
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (mode == 0) {
            new BasketDialogHelper(activity.context).showWarningAlert(
                    activity.getString(StringRes.ann_error_has_occured),
                    activity.getString(StringRes.application_alert_button_title_try_again),
                    new ContinueFlowTask(callback, 1), false);
        } else if (hasStoreWebUrl()) {
            // The second action is a DeferredTask on this runnable with code 2, shown alongside
            // the retry action, which wraps the callback with code 1.
            new BasketDialogHelper(activity.context).showWarningWithAction(
                    activity.getString(StringRes.no_connection_500_pop_up),
                    activity.getString(StringRes.application_alert_button_title_try_again),
                    new DeferredActionRunnable2(callback, 1), true,
                    activity.getString(StringRes.no_connection_shop_web),
                    new DeferredTask(this, 2));
        } else {
            new BasketDialogHelper(activity.context).showWarningAlert(
                    activity.getString(StringRes.no_connection_500_pop_up),
                    activity.getString(StringRes.application_alert_button_title_try_again),
                    new ActionTask(callback, 1), false);
        }
    }

    private static boolean hasStoreWebUrl() {
        // Opens the default Realm and closes it in finally, so the instance is released whether
        // the lookup returns or throws.
        Realm realm = Realm.getDefaultInstance();
        try {
            // findStoreSettings is checked first, so getStoreSettings is read only when settings
            // exist.
            return AppSettings.findStoreSettings(realm) != null && !TextUtils.isEmpty(AppSettings.getStoreSettings(realm).getWebUrl());
        } finally {
            realm.close();
        }
    }
}
