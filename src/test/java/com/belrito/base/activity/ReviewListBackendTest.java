package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.SplashActivity;
import com.belrito.base.adapter.ReviewListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.shopify.ResultCallback;
import app.shopify.ReviewSummaryCallback;
import app.shopify.ShopManagerBackendTest;
import common.ReviewSummary;
import io.swagger.client.api.IntegrationEndpointsApi;
import io.swagger.client.backend.ShopBackend;
import io.swagger.client.model.ProductReview;

@RunWith(RobolectricTestRunner.class)
public class ReviewListBackendTest {

    /** A product's reviews are listed in the chosen order; a written review and a helpful vote are kept and summarised. */
    @Test
    public void reviewsListedSortedCreatedVotedAndSummarised() throws Exception {
        ShopBackend.reset();
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(ShopManagerBackendTest.await(() -> BelritoApplication.instance.accessToken != null));

        CommonReviewListActivity list = open("HIGHEST_RATING");
        assertEquals(ratings(5, 4), ratingsOf(list.reviewAdapter.reviews));
        ReviewListAdapter.ReviewHolder holder = list.reviewAdapter.onCreateViewHolder(new FrameLayout(list), 0);
        list.reviewAdapter.onBindViewHolder(holder, 1);
        holder.likeButton.performClick();

        Intent write = new Intent(RuntimeEnvironment.getApplication(), CommonCreateReviewListActivity.class).putExtra("productId", "1003");
        CommonCreateReviewListActivity form = Robolectric.buildActivity(CommonCreateReviewListActivity.class, write).setup().get();
        ((RatingBar) form.findViewById(R.id.createReviewRating)).setRating(1);
        ((TextView) form.findViewById(R.id.createReviewBody)).setText("The zip broke after a week.");
        ((TextView) form.findViewById(R.id.createReviewName)).setText("Gus");
        form.findViewById(R.id.createReviewSendButton).performClick();
        assertTrue(ShopManagerBackendTest.await(() -> ShopBackend.get().getRequestLog().stream()
                .filter(line -> line.startsWith("POST /api/integration/")).count() == 2));

        CommonReviewListActivity lowest = open("LOWEST_RATING");
        assertEquals(ratings(1, 4, 5), ratingsOf(lowest.reviewAdapter.reviews));
        assertEquals("Gus", lowest.reviewAdapter.reviews.get(0).getCustomerName());
        assertEquals(1, (int) lowest.reviewAdapter.reviews.get(1).getUpVotes()); // the vote on the 4-star review

        ReviewSummary[] summary = new ReviewSummary[1];
        new IntegrationEndpointsApi(BelritoApplication.instance.apiClient).getReviewSummaryAsync("1003",
                new ReviewSummaryCallback("1003", "test", new ResultCallback() {
                    @Override public void onComplete(boolean success, Object... args) { summary[0] = (ReviewSummary) args[0]; }
                }));
        assertTrue(ShopManagerBackendTest.await(() -> summary[0] != null));
        assertEquals(3, summary[0].reviewCount);
        assertEquals(3.33f, summary[0].averageRating, 0.001f);
    }

    private static CommonReviewListActivity open(String sortKey) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonReviewListActivity.class)
                .putExtra("productId", "1003").putExtra("sortKey", sortKey);
        CommonReviewListActivity activity = Robolectric.buildActivity(CommonReviewListActivity.class, intent).setup().get();
        assertTrue(ShopManagerBackendTest.await(() -> !activity.isLoading && !activity.reviewAdapter.reviews.isEmpty()));
        return activity;
    }

    private static List<Integer> ratings(Integer... values) {
        return java.util.Arrays.asList(values);
    }

    private static List<Integer> ratingsOf(List<ProductReview> reviews) {
        List<Integer> ratings = new ArrayList<>();
        for (ProductReview review : reviews) {
            ratings.add(review.getRating());
        }
        return ratings;
    }
}
