package app.listeners2;

import android.view.View;

import com.belrito.base.activity.CommonReviewListActivity;

/**
 * Posted when a page of reviews has come back (or failed): kind 0 hides the list's loading view and
 * lets the next page load.
 */
public final class ReviewProgressRunnable implements Runnable {
    public final CommonReviewListActivity activity;
    public final int kind;

    public ReviewProgressRunnable(CommonReviewListActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 0) {
            activity.progressView.setVisibility(View.GONE);
            activity.isLoading = false;
        }
    }
}
