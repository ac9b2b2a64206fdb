package callbacks;

import android.content.Intent;

import com.belrito.base.activity.CommonReviewListActivity;

import android.view.View;
import android.widget.LinearLayout;

import com.belrito.base.view.BelritoTextView;
import com.belrito.theme5.activity.Theme5ProductDetailActivity;

import app.shopify.ResultCallback;
import common.ReviewSummary;
import me.zhanghai.android.materialratingbar.MaterialRatingBar;

/**
 * The review summary of the product page: the rating row shows the average rating and "(count)", "(0)" before
 * the first review, and opens the product's reviews, where one is written.
 */
public class SocialProofCallback implements ResultCallback {
    public final Theme5ProductDetailActivity activity;
    public final LinearLayout ratingLayout;
    public final BelritoTextView commentNumber;
    public final MaterialRatingBar ratingBar;

    public SocialProofCallback(Theme5ProductDetailActivity activity, LinearLayout ratingLayout,
                               BelritoTextView commentNumber, MaterialRatingBar ratingBar) {
        this.activity = activity;
        this.ratingLayout = ratingLayout;
        this.commentNumber = commentNumber;
        this.ratingBar = ratingBar;
    }

    @Override
    public void onResult(boolean success, Object... args) {
        if (!success || args == null || args.length == 0 || !(args[0] instanceof ReviewSummary)) {
            return;
        }
        final ReviewSummary summary = (ReviewSummary) args[0];
        activity.runOnUiThread(() -> {
            ratingBar.setRating(summary.averageRating);
            commentNumber.setText("(" + summary.reviewCount + ")");
            ratingLayout.setVisibility(View.VISIBLE);
            // The rating row opens the product's reviews.
            ratingLayout.setOnClickListener(v -> activity.startActivity(new Intent(activity, CommonReviewListActivity.class)
                    .putExtra("productId", activity.productId)));
        });
    }
}
