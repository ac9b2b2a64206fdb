package app.listeners;

import android.view.View;

import com.belrito.base.fragment.CommonOrderFragment;

/**
 * The order request ended with nothing to show (kind 1): the loading goes and the order list is left as
 * it is.
 */
public final class FragmentStateTask implements Runnable {
    public final CommonOrderFragment fragment;
    public final int kind;

    public FragmentStateTask(CommonOrderFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (fragment.loadingView != null) {
            fragment.loadingView.setVisibility(View.GONE);
        }
    }
}
