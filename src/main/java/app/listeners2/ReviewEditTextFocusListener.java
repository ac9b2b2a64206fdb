/*
 * Focus listener that restyles a review text field and its container. On focus, the hint and the
 * background take highlight colours; on blur, only the background goes back to the divider colour.
 */
package app.listeners2;

import android.view.View;
import android.widget.FrameLayout;

import app.variant.ColorRes;

import com.belrito.base.activity.CommonCreateReviewListActivity;
import com.belrito.base.view.BelritoEditText;

public final class ReviewEditTextFocusListener implements View.OnFocusChangeListener {
    public final CommonCreateReviewListActivity activity;
    public final BelritoEditText editText;
    public final FrameLayout container;

    public ReviewEditTextFocusListener(CommonCreateReviewListActivity activity, BelritoEditText editText, FrameLayout container) {
        this.activity = activity;
        this.editText = editText;
        this.container = container;
    }

    @Override
    public final void onFocusChange(View view, boolean b) {
        if (b) {
            this.editText.setHintTextColor(this.activity.getResources().getColor(ColorRes.color_34));
            this.container.setBackgroundColor(this.activity.getResources().getColor(ColorRes.color_59));
        } else {
            // The hint colour set on focus is left unchanged when focus is lost.
            this.container.setBackgroundColor(this.activity.getResources().getColor(ColorRes.base_divider));
        }
    }
}
