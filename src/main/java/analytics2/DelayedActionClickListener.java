/*
 * On a click, wraps the action in a DelayedActionTask with argument 4 and posts it, 500 ms later,
 * on the handler HandlerProvider returns for the basket dialog. The dialog is not dismissed here.
 */
package analytics2;

import android.os.Handler;
import android.view.View;

import handlers.HandlerProvider;

public final class DelayedActionClickListener implements View.OnClickListener {
    public final BasketDialogHelper dialogHolder;
    public final Runnable action;

    @Override
    public final void onClick(View clickedView) {
        BasketDialogHelper holder = dialogHolder;
        Runnable workload = action;

        Handler handler = HandlerProvider.handlerFor(holder.dialogBuilder.dialog);
        handler.postDelayed(new DelayedActionTask(workload, 4), 500);
    }

    public DelayedActionClickListener(BasketDialogHelper dialogHolder, Runnable action) {
        this.dialogHolder = dialogHolder;
        this.action = action;
    }
}
