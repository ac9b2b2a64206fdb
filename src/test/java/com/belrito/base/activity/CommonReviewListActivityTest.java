package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.belrito.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import io.swagger.client.model.ProductReview;

@RunWith(RobolectricTestRunner.class)
public class CommonReviewListActivityTest {

    private static final String PRODUCT = "gid://shopify/Product/1001";

    /** A product's reviews are listed; "write a review" opens the form, whose review is sent and then listed first. */
    @Test
    public void readThenWriteAReview() throws InterruptedException {
        BackendSession.start();
        CommonReviewListActivity list = openList();
        BackendSession.await(() -> !list.isLoading && list.reviewAdapter.reviews.size() == 3);
        assertEquals(3, list.totalCount);

        list.findViewById(R.id.writeReviewButton).performClick();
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
        BackendSession.await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && BackendSession.contains(dialog.getWindow().getDecorView(), thanks);
        });

        CommonReviewListActivity again = openList();
        BackendSession.await(() -> !again.isLoading && again.reviewAdapter.reviews.size() == 4);
        ProductReview newest = again.reviewAdapter.reviews.get(0);
        assertEquals("Good linen", newest.getTitle());
        assertEquals(Integer.valueOf(4), newest.getRating());
        assertFalse(again.reviewAdapter.reviews.get(1).getTitle().equals("Good linen"));
        assertTrue(again.totalCount == 4);
    }

    private static CommonReviewListActivity openList() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonReviewListActivity.class);
        intent.putExtra("productId", PRODUCT);
        return Robolectric.buildActivity(CommonReviewListActivity.class, intent).setup().get();
    }
}
