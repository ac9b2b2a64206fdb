package actions;

import android.view.View;

import analytics2.BasketDialogHelper;
import handlers.HandlerProvider;

/**
 * The no-connection dialog's try-again button: closes the helper's dialog, then runs the action (if any) 500 ms later.
 */
public final class RetryClickListener implements View.OnClickListener {
    public final BasketDialogHelper helper;
    public final Runnable action;
    public final int kind;

    public RetryClickListener(BasketDialogHelper helper, Runnable action, int kind) {
        this.helper = helper;
        this.action = action;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        final Runnable task = action;
        HandlerProvider.handlerFor(helper.dialogBuilder.dialog).postDelayed(new tasks.DelayedActionRunnable(task, kind), 500L);
    }
}
