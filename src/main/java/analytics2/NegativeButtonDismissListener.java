package analytics2;

import android.view.View;

/** The app's click lambda (kind 3): the alert's second button closes the helper's dialog. */
public final class NegativeButtonDismissListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public NegativeButtonDismissListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        ((BasketDialogHelper) target).dialogBuilder.dialog.dismiss();
    }
}
