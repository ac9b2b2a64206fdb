/*
 * On a click, wraps the action in a UiThreadTask with argument 2 and posts it, 500 ms later, on
 * the handler HandlerProvider returns for the basket dialog. The dialog is left open here.
 */
package analytics2;

import android.os.Handler;
import android.view.View;

import handlers.HandlerProvider;

public final class DelayedRunClickListener implements View.OnClickListener {
    public final BasketDialogHelper dialogHolder;
    public final Runnable action;

    @Override
    public final void onClick(View v) {
        BasketDialogHelper holder = dialogHolder;
        Runnable task = action;

        Handler handler = HandlerProvider.handlerFor(holder.dialogBuilder.dialog);
        handler.postDelayed(new app.listeners2.UiThreadTask(task, 2), 500);
    }

    public DelayedRunClickListener(BasketDialogHelper holder, Runnable task) {
        dialogHolder = holder;
        action = task;
    }
}
