/*
 * Applies the outcome of an email change on the UI thread. On success it stores the text of the
 * fragment's email field in app preferences under "email", sets the fragment's emailUpdated flag
 * and reloads its web view. On failure it shows a warning with a message taken from the result or
 * a generic error, plus an upper-cased OK button tied to EmailRetryAction.
 */
package app.ui.callbacks;

import com.belrito.BelritoApplication;
import com.belrito.base.fragment.CommonShippingFragment;

import analytics2.BasketDialogHelper;

import app.variant.StringRes;

import dialogtasks.EmailRetryAction;

public final class EmailUpdateTask implements Runnable {
    /**
     * Holds the EmailChangeCallback, not the fragment; the shipping fragment is reached through
     * that callback's own fragment field.
     */
    public final CommonShippingFragment.EmailChangeCallback fragment;
    public final boolean success;
    public final Object[] payload;

    public EmailUpdateTask(CommonShippingFragment.EmailChangeCallback owner, boolean success, Object[] args) {
        this.fragment = owner;
        this.success = success;
        this.payload = args;
    }

    @Override
    public void run() {
        CommonShippingFragment.EmailChangeCallback holder = fragment;
        boolean success = this.success;
        Object[] args = payload;
        if (success) {
            String newEmail = String.valueOf(holder.fragment.emailInput.getText());
            analytics2.ShopShortcuts.savePreference(BelritoApplication.instance.preferences, "email", newEmail);
            // ReceiveValueCallback reads this flag, and when it is set it shows the checkout
            // loading view and syncs the checkout.
            holder.fragment.emailUpdated = true;
            holder.fragment.webView.reload();
        } else {
            BasketDialogHelper basketDialogHelper = new BasketDialogHelper(holder.fragment.getCurrentContext());
            String message;
            // The first argument, cast to String, is the message: args {"Bad email"} shows "Bad
            // email", while null or an empty array falls back to the generic error string.
            if (args != null && args.length > 0) {
                message = (String) args[0];
            } else {
                message = holder.fragment.getString(StringRes.ann_error_has_occured);
            }

            basketDialogHelper.showWarningAlert(message,
                    holder.fragment.getString(StringRes.button_title_ok).toUpperCase(),
                    new EmailRetryAction(holder, 3),
                    false);
        }
    }
}
