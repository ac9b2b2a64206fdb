/*
 * Holds an options dialog together with the context, product, position, options, label and result
 * that go with it; running it dismisses the dialog.
 */
package analytics2;

import android.app.AlertDialog;
import android.content.Context;

import model.ProductEntity;

/** The options dialog's result on the UI thread (DialogResultCallback2): the dialog closes. */
public final class DialogResultRunnable implements Runnable {
    public final AlertDialog dialog;
    public final boolean result;
    public final Context context;
    public final ProductEntity product;
    public final int position;
    public final String[] options;
    public final String label;

    public DialogResultRunnable(AlertDialog dialog, boolean result, Context context, ProductEntity product, int position, String[] options, String label) {
        this.dialog = dialog;
        this.result = result;
        this.context = context;
        this.product = product;
        this.position = position;
        this.options = options;
        this.label = label;
    }

    @Override
    public void run() {
        // Dismissal does not depend on result, so a true or a false outcome closes the dialog
        // alike.
        dialog.dismiss();
    }
}
