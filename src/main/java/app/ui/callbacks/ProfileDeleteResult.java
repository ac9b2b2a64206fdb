/*
 * Shows the outcome of an account deletion on the UI thread. On success it logs the user out and
 * then shows a success alert whose dismissal is handled by ProfileDeletionDismiss.INSTANCE. On
 * failure it shows an alert with the warning title and the generic error message, and passes null
 * and false for the remaining options.
 */
package app.ui.callbacks;

import analytics2.AppUtils;
import analytics2.BasketDialogHelper;

import app.variant.StringRes;

import com.belrito.base.fragment.CommonProfileFragment;

public final class ProfileDeleteResult implements Runnable {
    public final CommonProfileFragment fragment;
    public final boolean success;

    public ProfileDeleteResult(CommonProfileFragment fragment, boolean success) {
        this.fragment = fragment;
        this.success = success;
    }

    @Override
    public void run() {
        CommonProfileFragment cf = fragment;
        boolean res = success;
        if (res) {
            // Logout runs before the alert is built, so the user is already signed out while the
            // success message is on screen.
            AppUtils.logoutUser();
            BasketDialogHelper helper = new BasketDialogHelper(cf.getCurrentContext());
            helper.showSuccessAlert(cf.getString(StringRes.account_deletion_alert_message_success), null,
                    ProfileDeletionDismiss.INSTANCE);
        } else {
            BasketDialogHelper helper = new BasketDialogHelper(cf.getCurrentContext());
            helper.showErrorAlert(cf.getString(StringRes.alert_title_warning)
                    , cf.getString(StringRes.ann_error_has_occured)
                    , null
                    , null
                    , false);
        }
    }
}
