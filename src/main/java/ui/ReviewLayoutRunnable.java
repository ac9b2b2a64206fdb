package ui;

import com.belrito.base.fragment.CommonReviewFragment;

/**
 * Posted to the review step's content view after its totals are drawn: kind 1 lays the summary out
 * again and brings it to the top.
 */
public final class ReviewLayoutRunnable implements Runnable {
    public final CommonReviewFragment fragment;
    public final int kind;

    public ReviewLayoutRunnable(CommonReviewFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 1) {
            fragment.summaryLayout.requestLayout();
            fragment.contentView.scrollTo(0, 0);
        }
    }
}
