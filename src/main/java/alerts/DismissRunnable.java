package alerts;

import android.app.Activity;

import analytics2.AppUtils;

/**
 * Runs after an alert's OK (kind 2: the basket's "gift card empty" alert): the keyboard is put away.
 */
public final class DismissRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public DismissRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        AppUtils.hideKeyboard((Activity) target);
    }
}
