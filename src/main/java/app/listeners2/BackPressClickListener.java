/*
 * Click listener that runs the back handling of one of three activities, selected by a kind number
 * given at construction: 0 for the basket screen, 1 for the review list, and any other value for
 * the theme-5 product detail screen.
 */
package app.listeners2;

import android.view.View;

import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.activity.CommonReviewListActivity;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.theme5.activity.Theme5ProductDetailActivity;

public final class BackPressClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    /**
     * The constructor accepts any BelritoBaseActivity, but onClick casts to the type matching kind.
     */
    public BackPressClickListener(BelritoBaseActivity activity, int i) {
        this.kind = i;
        this.target = activity;
    }

    @Override
    public final void onClick(View view) {
        // The cast happens at click time, so a kind that does not match the stored activity fails
        // only when the view is tapped, not when the listener is built.
        switch (this.kind) {
            case 0:
                CommonBasketActivity basketActivity = (CommonBasketActivity) this.target;
                basketActivity.onBackPressed();
                return;
            case 1:
                CommonReviewListActivity reviewListActivity = (CommonReviewListActivity) this.target;
                reviewListActivity.onBackPressed();
                return;
            default:
                ((Theme5ProductDetailActivity) this.target).onBackPressed();
                return;
        }
    }
}
