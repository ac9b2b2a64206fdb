/*
 * When clicked, dismisses the basket dialog and uses the Handler that DialogHelper.dismiss
 * returns. It posts dismissAction, wrapped in this package's DelayedActionTask with code 2, to run
 * 500 ms later.
 */
package analytics2;

import android.view.View;

public final class DismissDialogWithDelayClickListener implements View.OnClickListener {
    public final BasketDialogHelper owner;
    public final Runnable dismissAction;

    @Override
    public final void onClick(View view) {
        dialogs.DialogHelper.dismiss(owner.dialogBuilder.dialog)
            .postDelayed(new DelayedActionTask(dismissAction, 2), 500L);
    }

    public DismissDialogWithDelayClickListener(BasketDialogHelper owner, Runnable dismissAction) {
        this.owner = owner;
        this.dismissAction = dismissAction;
    }
}
