package app.ui.callbacks;

import android.view.View;

import analytics2.BasketDialogHelper;

/** The app's click lambda (kind 5): the cancel button closes the helper's dialog. */
public final class CancelDialogClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public CancelDialogClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        ((BasketDialogHelper) target).dialogBuilder.dialog.dismiss();
    }
}
