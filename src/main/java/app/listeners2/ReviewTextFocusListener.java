/*
 * Focus listener that changes a review label's colour with focus and, on focus, tints the given
 * drawable with the divider colour.
 */
package app.listeners2;

import android.graphics.drawable.Drawable;
import android.view.View;

import analytics2.AppUtils;
import app.variant.ColorRes;

import com.belrito.base.activity.CommonCreateReviewListActivity;
import com.belrito.base.view.BelritoTextView;

public final class ReviewTextFocusListener implements View.OnFocusChangeListener {
    public final CommonCreateReviewListActivity activity;
    public final BelritoTextView textView;
    public final Drawable drawable;

    public ReviewTextFocusListener(CommonCreateReviewListActivity activity, BelritoTextView textView, Drawable drawable) {
        this.activity = activity;
        this.textView = textView;
        this.drawable = drawable;
    }

    @Override
    public final void onFocusChange(View view, boolean b) {
        if (b) {
            this.textView.setTextColor(this.activity.getResources().getColor(ColorRes.color_59));
            // The tint is applied only on focus; losing focus restores the text colour but leaves
            // the drawable tinted.
            AppUtils.tintDrawable(this.activity, this.drawable, this.activity.getResources().getColor(ColorRes.base_divider), 1);
        } else {
            // Blur sets color_34, the colour the edit-text listener uses for a focused hint, while
            // focus here uses color_59.
            this.textView.setTextColor(this.activity.getResources().getColor(ColorRes.color_34));
        }
    }
}
