package analytics2;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.shopify.ValueCallback2;

/**
 * Posts the result to the main looper so the dialog is handled on the UI thread whatever thread
 * reports it.
 */
public final class DialogResultCallback implements ValueCallback2 {
    public final AlertDialog dialog;
    public final Context context;
    public final Boolean finishActivity;

    public DialogResultCallback(AlertDialog alertDialog, Context context, Boolean finishActivity) {
        this.dialog = alertDialog;
        this.context = context;
        this.finishActivity = finishActivity;
    }

    @Override
    public final void onResult(boolean success, Object[] args) {
        AlertDialog alertDialog = this.dialog;
        Context context = this.context;
        Boolean finishActivity = this.finishActivity;
        new Handler(Looper.getMainLooper()).post(new DialogDismissTask(alertDialog, success, args, context,
                finishActivity));
    }
}
