/*
 * When clicked, dismisses the basket dialog and uses the Handler that DialogHelper.dismiss
 * returns. It posts dismissAction, wrapped in a tasks.DelayedActionRunnable with code 8, to run
 * 500 ms later.
 */
package analytics2;

import android.view.View;

public final class DismissDialogClickListener implements View.OnClickListener {
    public final BasketDialogHelper owner;
    public final Runnable dismissAction;

    @Override
    public final void onClick(View view) {
        dialogs.DialogHelper.dismiss(owner.dialogBuilder.dialog)
            .postDelayed(new tasks.DelayedActionRunnable(dismissAction, 8), 500L);
    }

    public DismissDialogClickListener(BasketDialogHelper owner, Runnable dismissAction) {
        this.owner = owner;
        this.dismissAction = dismissAction;
    }
}
