/*
 * Handles one page of product reviews. It records the page and total count, posts the reviews to
 * the UI, and requests further pages until enough reviews are loaded.
 */
package app.listeners2;

import com.belrito.base.activity.CommonReviewListActivity;

import app.shopify.ResultCallback;
import io.swagger.client.model.ProductReviewResponseWrapper;

public final class ReviewListResultCallback implements ResultCallback {
    public final CommonReviewListActivity activity;
    public final int offset;

    public ReviewListResultCallback(CommonReviewListActivity activity, int offset) {
        this.activity = activity;
        this.offset = offset;
    }

    @Override
    public final void onResult(final boolean b, final Object[] array) {
        // Posted before the success check, so it also runs for failed calls.
        this.activity.runOnUiThread(new ReviewProgressRunnable(this.activity, 0));
        if (b) {
            ++this.activity.currentPage;
            this.activity.totalCount = ((ProductReviewResponseWrapper) array[0]).getTotalCount();
            this.activity.runOnUiThread(new PermissionTask(this.activity, array, 1));
            // Example: with offset 0, 4 reviews returned, a total of 20 and 5 shown, remaining is
            // 15 and is capped at 10. Since 4 is less than 10, the next page is requested with 4
            // as the offset.
            final int loaded = ((ProductReviewResponseWrapper) array[0]).getReviews().size() + this.offset;
            final long remaining = this.activity.totalCount - this.activity.shownCount;
            // keep loading pages until up to ten more reviews are present
            if (loaded < (remaining > 9L ? 10L : remaining)) {
                this.activity.loadReviews(this.activity.currentPage, loaded);
            }
        }
    }
}
