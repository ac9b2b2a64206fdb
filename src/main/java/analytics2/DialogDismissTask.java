/*
 * Runs on the main thread after a dialog-backed request ends; the dialog callbacks post it there.
 * It always dismisses the dialog. On success it opens the blog screen when the arguments carry an
 * id and a name, and it finishes the calling activity when asked to. On failure it only dismisses
 * the dialog.
 */
package analytics2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.belrito.base.activity.CommonBlogActivity;
import com.belrito.base.activity.BelritoBaseActivity;

public final class DialogDismissTask implements Runnable {
    public final AlertDialog dialog;
    public final boolean success;
    public final Object[] args;
    public final Context context;
    public final Boolean finishActivity;

    public DialogDismissTask(AlertDialog dialog, boolean success, Object[] args, Context context, Boolean finishActivity) {
        this.dialog = dialog;
        this.success = success;
        this.args = args;
        this.context = context;
        this.finishActivity = finishActivity;
    }

    @Override
    public final void run() {
        AlertDialog alertDialog = this.dialog;
        boolean success = this.success;
        Object[] args = this.args;
        Context context = this.context;
        Boolean finishActivity = this.finishActivity;
        // Dismissed before checking success, so a failed request still closes the dialog.
        alertDialog.dismiss();
        if (success) {
            // At least two entries are needed: args[0] is the blog id and args[1] the blog name.
            // Both are cast to String, so a non-String value throws ClassCastException.
            if (args != null && args.length > 1) {
                Intent intent = new Intent(context, CommonBlogActivity.class);
                intent.putExtra("blogId", (String) args[0]);
                intent.putExtra("blogName", (String) args[1]);
                context.startActivity(intent);
            }
            // finishActivity is unboxed only when context is a BelritoBaseActivity; a null value
            // there throws.
            if (context instanceof BelritoBaseActivity ? finishActivity.booleanValue() : false) {
                ((BelritoBaseActivity) context).finish();
            }
        }
    }
}
