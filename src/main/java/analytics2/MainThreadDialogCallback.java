/*
 * Posts a DialogDismissTask to the main looper with the reported success flag and arguments.
 * Dismissing the dialog and starting activities therefore happen on the UI thread, whichever
 * thread reports the result.
 */
package analytics2;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.shopify.ValueCallback2;

public final class MainThreadDialogCallback implements ValueCallback2 {
    public final AlertDialog dialog;
    public final Context context;
    public final Boolean finishActivity;

    public MainThreadDialogCallback(AlertDialog alertDialog, Context context, Boolean finishActivity) {
        this.dialog = alertDialog;
        this.context = context;
        this.finishActivity = finishActivity;
    }

    @Override
    public final void onResult(boolean success, Object[] args) {
        AlertDialog alertDialog = this.dialog;
        Context context = this.context;
        Boolean finishActivity = this.finishActivity;
        // The arguments array is passed on as is; DialogDismissTask decides whether it holds blog
        // details.
        new Handler(Looper.getMainLooper()).post(new DialogDismissTask(alertDialog, success, args,
                context, finishActivity));
    }
}
