package app.listeners2;

import android.view.View;

import com.belrito.base.fragment.CommonReviewFragment;

/**
 * Posted when the review step's request has answered: kind 3 hides its loading view.
 */
public final class ReviewHeaderRunnable implements Runnable {
    public final CommonReviewFragment fragment;
    public final int kind;

    public ReviewHeaderRunnable(CommonReviewFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 3 && fragment.loadingView != null) {
            fragment.loadingView.setVisibility(View.GONE);
        }
    }
}
