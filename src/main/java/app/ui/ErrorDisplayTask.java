/*
 * Runs on an order list fragment after reading the orders failed. It hides the loading view and,
 * when there is a first argument, shows its text to the user.
 */
package app.ui;

import android.view.View;

import analytics2.AppUtils;

import com.belrito.base.fragment.CommonOrderFragment;

/**
 * The orders could not be read (kind 3): the loading goes and the error (args[0]) is shown.
 */
public final class ErrorDisplayTask implements Runnable {
    public final CommonOrderFragment fragment;
    public final Object[] args;
    public final int kind;

    public ErrorDisplayTask(CommonOrderFragment fragment, Object[] args, int kind) {
        this.fragment = fragment;
        this.args = args;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (fragment.loadingView != null) {
            fragment.loadingView.setVisibility(View.GONE);
        }
        // Any non-null first argument is shown through String.valueOf, so an exception shows its
        // toString. Null or empty args show nothing; the loader is still hidden.
        if (args != null && args.length > 0 && args[0] != null) {
            AppUtils.notifyUser(fragment.getSafeContext(), String.valueOf(args[0]));
        }
    }
}
