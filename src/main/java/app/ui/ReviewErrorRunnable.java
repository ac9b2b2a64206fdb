/*
 * For kind 1 only, shows a warning alert on the review fragment and then hides its loading view.
 * Any other kind returns without doing anything.
 */
package app.ui;

import android.view.View;

import analytics2.BasketDialogHelper;
import app.variant.StringRes;

import com.belrito.base.fragment.CommonReviewFragment;

/**
 * The review step's request failed: kind 1 shows the error (args[0], or the generic one) and hides the
 * loading view.
 */
public final class ReviewErrorRunnable implements Runnable {
    public final CommonReviewFragment fragment;
    public final Object[] args;
    public final int kind;

    public ReviewErrorRunnable(CommonReviewFragment fragment, Object[] args, int kind) {
        this.fragment = fragment;
        this.args = args;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind != 1) {
            return;
        }
        // Only a String first argument is used as the message. Anything else, including null or
        // empty args, falls back to the generic error text.
        String message = args != null && args.length > 0 && args[0] instanceof String
                ? (String) args[0] : fragment.getString(StringRes.ann_error_has_occured);
        // The OK label is upper-cased with the default locale. The alert gets no action on
        // dismiss.
        new BasketDialogHelper(fragment.getFragmentContext()).showWarningAlert(message,
                fragment.getString(StringRes.button_title_ok).toUpperCase(), null, false);
        if (fragment.loadingView != null) {
            fragment.loadingView.setVisibility(View.GONE);
        }
    }
}
