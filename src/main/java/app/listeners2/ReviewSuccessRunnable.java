/*
 * Closes the review progress dialog and shows the outcome of the submission. On success, it builds
 * a success dialog with a title, message and icon, and wires its button to run a follow-up action
 * with code 4. On failure, it shows a generic error alert with an OK button.
 */
package app.listeners2;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import analytics2.BasketDialogHelper;
import analytics2.DismissAndRunListener;
import app.variant.DrawableIds;
import app.variant.StringRes;

import com.belrito.BelritoApplication;
import com.belrito.base.util.BelritoAlertDialogBuilder;

public final class ReviewSuccessRunnable implements Runnable {
    public final ReviewDialogCallback owner;
    public final AlertDialog dialog;
    public final boolean success;

    public ReviewSuccessRunnable(ReviewDialogCallback owner, AlertDialog dialog, boolean success) {
        this.owner = owner;
        this.dialog = dialog;
        this.success = success;
    }

    @Override
    public final void run() {
        // The passed dialog is dismissed first in both branches, before any new alert appears.
        this.dialog.dismiss();
        if (this.success) {
            final BasketDialogHelper basketDialogHelper = new BasketDialogHelper(this.owner.activity);
            final String string = this.owner.activity.getString(StringRes.write_review_alert_message_success);
            final String upperCase = this.owner.activity.getString(StringRes.button_title_ok).toUpperCase();
            final FollowUpAction okAction = new FollowUpAction(this.owner, 4);
            final Context context = basketDialogHelper.context;
            // The helper's dialogBuilder is replaced with a fresh builder before show, so
            // applyFonts and the button steps below act on this new dialog.
            basketDialogHelper.dialogBuilder = new BelritoAlertDialogBuilder(context, BelritoApplication.instance.getResources().getString(StringRes.write_review_alert_title_success).toUpperCase(), string, null, null, DrawableIds.order_success_icon, -1);
            basketDialogHelper.dialogBuilder.show();
            BasketDialogHelper.applyFonts(basketDialogHelper.dialogBuilder, context);
            String upperCase2 = upperCase;
            if (upperCase == null) {
                upperCase2 = BelritoApplication.instance.getResources().getString(StringRes.button_title_ok).toUpperCase();
            }
            // The button is set up only if the builder provides one; otherwise the dialog shows
            // with no OK action wired.
            if (basketDialogHelper.dialogBuilder.getButton() != null) {
                basketDialogHelper.dialogBuilder.getButton().setVisibility(View.VISIBLE);
                basketDialogHelper.dialogBuilder.getButton().setText((CharSequence) upperCase2.toUpperCase());
                BasketDialogHelper.applyGreenButtonStyle(context, basketDialogHelper.dialogBuilder.getButton());
                basketDialogHelper.dialogBuilder.getButton().setOnClickListener(new DismissAndRunListener(basketDialogHelper, okAction));
            }
        } else {
            // The failure alert gets no follow-up action, unlike the success path.
            new BasketDialogHelper(this.owner.activity).showWarningAlert(this.owner.activity.getString(StringRes.ann_error_has_occured), this.owner.activity.getString(StringRes.button_title_ok).toUpperCase(), null, false);
        }
    }
}
