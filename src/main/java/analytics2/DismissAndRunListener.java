/*
 * Click listener that closes the helper's latest alert, then runs its action.
 */
package analytics2;

import android.view.View;

public class DismissAndRunListener implements View.OnClickListener {
    public final BasketDialogHelper dialog;
    public final Runnable action;

    public DismissAndRunListener(BasketDialogHelper d, Runnable a) {
        this.dialog = d;
        this.action = a;
    }

    @Override
    public void onClick(View dialogInterface) {
        // Reads dialogBuilder at click time, so it closes whichever alert the helper built last,
        // and only then runs the action.
        dialog.dialogBuilder.dialog.dismiss();
        action.run();
    }
}
