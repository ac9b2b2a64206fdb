/*
 * On a click, dismisses the basket dialog at once. It then posts the action, wrapped in a
 * DelayedActionTask with argument 6, to a main-looper handler 500 ms later.
 */
package analytics2;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

public final class DismissAndPostClickListener implements View.OnClickListener {
    public final BasketDialogHelper dialogHolder;
    public final Runnable action;

    @Override
    public final void onClick(View v) {
        BasketDialogHelper holder = dialogHolder;
        Runnable task = action;

        holder.dialogBuilder.dialog.dismiss();
        new Handler(Looper.getMainLooper()).postDelayed(new DelayedActionTask(task, 6), 500);
    }

    public DismissAndPostClickListener(BasketDialogHelper holder, Runnable task) {
        dialogHolder = holder;
        action = task;
    }
}
