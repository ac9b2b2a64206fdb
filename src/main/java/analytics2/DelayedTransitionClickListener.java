/*
 * On a click, wraps the action in a DelayedTask with argument 4 and posts it, 500 ms later, on the
 * handler HandlerProvider returns for the basket dialog. The dialog is not dismissed here.
 */
package analytics2;

import android.os.Handler;
import android.view.View;

import handlers.HandlerProvider;

public final class DelayedTransitionClickListener implements View.OnClickListener {
    public final BasketDialogHelper dialogHolder;
    public final Runnable action;

    @Override
    public final void onClick(View v) {
        BasketDialogHelper holder = dialogHolder;
        Runnable next = action;

        Handler h = HandlerProvider.handlerFor(holder.dialogBuilder.dialog);
        h.postDelayed(new DelayedTask(next, 4), 500);
    }

    public DelayedTransitionClickListener(BasketDialogHelper holder, Runnable next) {
        dialogHolder = holder;
        action = next;
    }
}
