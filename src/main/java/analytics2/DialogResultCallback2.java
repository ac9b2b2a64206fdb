/*
 * Receives a flag result and moves its handling to the UI thread. It packs the dialog, the result,
 * the context, the product, its position, the options array and the label into a
 * DialogResultRunnable. That runnable is run through the activity's runOnUiThread.
 */
package analytics2;

import android.app.AlertDialog;
import android.content.Context;

import com.belrito.base.activity.BelritoBaseActivity;

import model.ProductEntity;

public final class DialogResultCallback2 implements FlagListener {
    public final Context context;
    public final AlertDialog dialog;
    public final ProductEntity product;
    public final int position;
    public final String[] options;
    public final String label;

    @Override
    public final void onFlagResult(boolean result) {
        // context must be a BelritoBaseActivity, or this cast throws.
        BelritoBaseActivity activity = (BelritoBaseActivity) context;
        AlertDialog dlg = dialog;
        boolean res = result;
        Context ctx = context;

        ProductEntity prod = product;
        int idx = position;
        String[] opts = options;
        String lbl = label;

        // runOnUiThread runs the task at once when already on the UI thread, and otherwise queues
        // it on the UI thread.
        activity.runOnUiThread(new DialogResultRunnable(dlg, res, ctx, prod, idx, opts, lbl));
    }

    public DialogResultCallback2(Context ctx, AlertDialog dlg, ProductEntity p, int i, String[] opts, String lbl) {
        context = ctx;
        dialog = dlg;
        product = p;
        position = i;
        options = opts;
        label = lbl;
    }
}
