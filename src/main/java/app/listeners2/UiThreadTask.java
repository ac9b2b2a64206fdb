package app.listeners2;

import android.view.View;

import com.belrito.base.activity.CommonChooseAdressActivity;

/**
 * The app's merged lambdas. Kind 1: the pick-up option was clicked in the hidden checkout page,
 * so the address screen's loading layout hides. Kind 2: the wrapped Runnable runs (a null one
 * does nothing).
 */
public final class UiThreadTask implements Runnable {
    public final Object target;
    public final int kind;

    public UiThreadTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                ((CommonChooseAdressActivity) target).loadingLayout.setVisibility(View.GONE);
                return;
            default:
                if (target != null) {
                    ((Runnable) target).run();
                }
        }
    }
}
