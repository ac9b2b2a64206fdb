/*
 * A click listener whose action code decides how first and second are cast and used. Code 0
 * dismisses a basket dialog and, 500 ms later, runs the optional task through a
 * DelayedActionRunnable on the activity's handler. Every other code treats the pair as a circle
 * adapter and a variant, and forwards the click to the renderer.
 */
package analytics2;

import android.view.View;

import com.belrito.base.activity.BelritoBaseActivity;

public final class DialogActionClickListener implements View.OnClickListener {
    public final int action;
    public final Object first;
    public final Object second;

    public DialogActionClickListener(Object first, Object second, int action) {
        this.action = action;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                BasketDialogHelper helper = (BasketDialogHelper) first;
                Runnable task = (Runnable) second;
                helper.dialogBuilder.dialog.dismiss();
                if (task != null) {
                    // Any exception, including a failed cast of helper.context to
                    // BelritoBaseActivity, is swallowed, and the task is then never posted.
                    try {
                        ((BelritoBaseActivity) helper.context).getHandler()
                            .postDelayed(new tasks.DelayedActionRunnable(task, 5), 500L);
                    } catch (Exception e) {
                    }
                }
                return;
            }

            // Any code other than 0 lands here, and objects of the wrong type throw
            // ClassCastException.
            default: {
                ShowcaseRenderer.CircleAdapter adapter = (ShowcaseRenderer.CircleAdapter) first;
                model.ProductVariant variant = (model.ProductVariant) second;
                adapter.renderer.handleItemClick(variant, adapter.showcase);
                return;
            }
        }
    }
}
