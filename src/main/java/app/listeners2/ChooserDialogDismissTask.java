package app.listeners2;

import analytics2.BasketDialogHelper;

/** The app's lambda (kind 4): after the phone chooser opened, the helper's dialog closes. */
public final class ChooserDialogDismissTask implements Runnable {
    public final Object target;
    public final int kind;

    public ChooserDialogDismissTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        BasketDialogHelper helper = (BasketDialogHelper) target;
        if (helper.dialogBuilder != null && helper.dialogBuilder.dialog != null) {
            helper.dialogBuilder.dialog.dismiss();
        }
    }
}
