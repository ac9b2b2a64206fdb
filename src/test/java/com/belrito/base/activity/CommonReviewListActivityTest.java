/*
 * Tests the product review list and review form against the backend that BackendSession.start
 * runs, and the way from a product page to its reviews. The first test lists three reviews and
 * votes one up. It then writes a review through the form and reopens the list, expecting four
 * reviews with the new one first and the vote counted. The second test opens a product page with
 * no reviews, follows its rating row, then opens the review list and checks that the chosen sort
 * orders it. Every list check waits for isLoading to clear and for the expected count, since
 * loading goes on after setup returns.
 */
package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;
import com.belrito.base.StartSession;
import com.belrito.base.adapter.ReviewListAdapter;
import com.belrito.theme5.activity.Theme5MainActivity;
import com.belrito.theme5.activity.Theme5ProductDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import io.swagger.client.model.ProductReview;

@RunWith(RobolectricTestRunner.class)
public class CommonReviewListActivityTest {

    /**
     * The product whose reviews both tests list. It starts with three reviews, and the first test
     * adds one more.
     */
    private static final String PRODUCT = "gid://shopify/Product/1001";

    /** A product's reviews are listed; "write a review" opens the form, whose review is sent and then listed first. */
    @Test
    public void readThenWriteAReview() throws InterruptedException {
        BackendSession.start();
        CommonReviewListActivity list = openList();
        // Both conditions are needed: the count alone could be read while a load is still running.
        BackendSession.await(() -> !list.isLoading && list.reviewAdapter.reviews.size() == 3);
        assertEquals(3, list.totalCount);
        // A holder is created by hand on a FrameLayout parent and bound to position 0, so the like
        // button can be clicked without laying out the list.
        ReviewListAdapter.ReviewHolder holder = list.reviewAdapter.onCreateViewHolder(new FrameLayout(list), 0);
        list.reviewAdapter.onBindViewHolder(holder, 0);
        // Kept so the reopened list can show whether its up-vote count went up by exactly one.
        ProductReview voted = list.reviewAdapter.reviews.get(0);
        holder.likeButton.performClick(); // a helpful vote

        list.findViewById(R.id.writeReviewButton).performClick();
        // "Write a review" first shows the inline form layout, and only the form's own write
        // button starts the form activity.
        assertEquals(View.VISIBLE, list.reviewFormLayout.getVisibility());
        list.findViewById(R.id.reviewFormWriteButton).performClick();
        Intent write = shadowOf(list).getNextStartedActivity();
        assertEquals(CommonCreateReviewListActivity.class.getName(), write.getComponent().getClassName());

        CommonCreateReviewListActivity form = Robolectric.buildActivity(CommonCreateReviewListActivity.class, write).setup().get();
        ((RatingBar) form.findViewById(R.id.createReviewRating)).setRating(4);
        ((EditText) form.findViewById(R.id.createReviewTitle)).setText("Good linen");
        ((EditText) form.findViewById(R.id.createReviewBody)).setText("Soft and cool on hot days.");
        ((EditText) form.findViewById(R.id.createReviewName)).setText("Cleo");
        ((EditText) form.findViewById(R.id.createReviewEmail)).setText("cleo@example.com");
        form.findViewById(R.id.createReviewSendButton).performClick();
        String thanks = RuntimeEnvironment.getApplication().getString(R.string.write_review_alert_message_success);
        // The thanks alert counts only if it is the latest dialog and still showing, which tells a
        // finished send apart from an earlier alert.
        BackendSession.await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && BackendSession.contains(dialog.getWindow().getDecorView(), thanks);
        });

        // A fresh list loads again from the backend, so four reviews means the new one was stored,
        // not just added locally.
        CommonReviewListActivity again = openList();
        BackendSession.await(() -> !again.isLoading && again.reviewAdapter.reviews.size() == 4);
        ProductReview newest = again.reviewAdapter.reviews.get(0);
        assertEquals("Good linen", newest.getTitle());
        assertEquals(Integer.valueOf(4), newest.getRating());
        // The second row must be a different review, so the new one is listed only once, at the
        // top.
        assertFalse(again.reviewAdapter.reviews.get(1).getTitle().equals("Good linen"));
        assertTrue(again.totalCount == 4);
        // Only the review with the voted id is checked: it must have exactly one more up-vote than
        // before. If no review has that id, the loop asserts nothing.
        for (ProductReview review : again.reviewAdapter.reviews) {
            if (review.getId().equals(voted.getId())) {
                assertEquals(voted.getUpVotes() + 1, (int) review.getUpVotes());
            }
        }
    }

    /**
     * From the start: a product page without reviews shows its rating row at "(0)", whose tap opens its reviews (to
     * write the first); the review sorts the start loaded are offered, and one chosen lists the reviews again in it.
     */
    @Test
    public void ratingRowWithoutReviewsAndTheStartsSorts() throws Exception {
        Theme5MainActivity main = Robolectric.buildActivity(Theme5MainActivity.class, StartSession.behindTheCheck()).setup().get();
        main.menuList.performItemClick(main.menuList.getAdapter().getView(2, null, main.menuList), 2, 2); // Shirts
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the page opens after the drawer closes
        RecyclerView rows = main.findViewById(R.id.productsRv);
        // The Shirts page holds three products; at index 1 is the Oxford Shirt, the one without
        // reviews.
        BackendSession.await(() -> rows.getAdapter().getItemCount() == 3);
        rows.measure(1080, 1920);
        rows.layout(0, 0, 1080, 1920);
        rows.getChildAt(1).performClick(); // Oxford Shirt
        // Peeking leaves the intent in place, so getNextStartedActivity can still return it to
        // build the page.
        BackendSession.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Activity page = Robolectric.buildActivity(Theme5ProductDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        View rating = page.findViewById(R.id.ratingBarLinearLayoutRB);
        // The rating row becomes visible only after the page's review data arrives, so "(0)" is
        // read after that wait.
        BackendSession.await(() -> rating.getVisibility() == View.VISIBLE);
        assertEquals("(0)", ((TextView) page.findViewById(R.id.comment_number)).getText().toString());
        rating.performClick();
        Intent reviews = shadowOf(page).getNextStartedActivity();
        assertEquals(CommonReviewListActivity.class.getName(), reviews.getComponent().getClassName());
        // The page passes the Oxford Shirt's own id, 1002, which differs from PRODUCT, under the
        // same "productId" extra that openList uses.
        assertEquals("gid://shopify/Product/1002", reviews.getStringExtra("productId"));

        CommonReviewListActivity list = openList();
        // At least three rather than exactly three, so the check holds whether or not a review was
        // already added to PRODUCT.
        BackendSession.await(() -> !list.isLoading && list.reviewAdapter.reviews.size() >= 3);
        list.sortText.performClick();
        assertEquals(4, list.sortDialog.getListView().getCount());
        // Position 1 of the four offered sorts is "Highest rating". Choosing it updates the label
        // and loads the list again, which the next wait covers.
        list.sortDialog.getListView().performItemClick(null, 1, 1); // Highest rating
        assertEquals("Highest rating", list.sortText.getText().toString());
        BackendSession.await(() -> !list.isLoading && list.reviewAdapter.reviews.size() >= 3);
        List<ProductReview> sorted = list.reviewAdapter.reviews;
        // Ratings must never rise down the list, and the first one must be 5, the top rating.
        for (int i = 1; i < sorted.size(); i++) {
            assertTrue(sorted.get(i - 1).getRating() >= sorted.get(i).getRating());
        }
        assertEquals(Integer.valueOf(5), sorted.get(0).getRating());
    }

    /**
     * Opens the review list for PRODUCT directly, with the same "productId" extra the product page
     * sets.
     */
    private static CommonReviewListActivity openList() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonReviewListActivity.class);
        intent.putExtra("productId", PRODUCT);
        return Robolectric.buildActivity(CommonReviewListActivity.class, intent).setup().get();
    }
}
