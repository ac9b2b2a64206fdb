package tasks;

import android.app.Activity;
import android.app.AlertDialog;

import analytics2.AppUtils;

/**
 * Runs on the UI thread once the rate of the newly chosen currency has been fetched (kind 3: the drawer home):
 * the loading dialog closes and the app restarts, so that every price is shown in the new currency.
 */
public final class DialogShowRunnable implements Runnable {
    public final Object target;
    public final AlertDialog dialog;
    public final int kind;

    public DialogShowRunnable(Object target, AlertDialog dialog, int kind) {
        this.target = target;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        Activity activity = (Activity) target;
        if (!activity.isFinishing()) {
            AppUtils.restartApp(activity);
        }
    }
}
