/*
 * Shows a product's reviews from the reviews list the caller fills. Each holder sets its click
 * listeners once, in its constructor. It reads its current row through the position field that
 * every bind updates. Like disables both buttons and sends an up vote through sendVote. Dislike is
 * handled by ReviewFilterClickListener, kind 1. Every bind enables both buttons again.
 */
package com.belrito.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import app.listeners2.ReviewFilterClickListener;
import app.shopify.ProductReviewVoteCallback;
import app.shopify.ResultCallback;
import io.swagger.client.api.IntegrationEndpointsApi;
import io.swagger.client.model.ProductReview;
import io.swagger.client.model.VoteReviewRequest;

/**
 * The rows of a product's reviews: title, stars, text, author and date, with "helpful" and "not
 * helpful" buttons that vote once on the review through the backend.
 */
public class ReviewListAdapter extends RecyclerView.Adapter<ReviewListAdapter.ReviewHolder> {

    public final Context context;
    /**
     * Filled by the caller, who must notify the adapter; the adapter never changes it.
     */
    public final List<ProductReview> reviews = new ArrayList<>();

    public ReviewListAdapter(Context context) {
        this.context = context;
    }

    /** Sends a helpful (true) or not helpful (false) vote on a review; the result is not shown. */
    public static void sendVote(ReviewListAdapter adapter, Context context, ProductReview review, boolean upVote) {
        VoteReviewRequest request = new VoteReviewRequest();
        request.setReviewId(review.getId());
        request.setUpVote(upVote);
        try {
            IntegrationEndpointsApi api = new IntegrationEndpointsApi(BelritoApplication.instance.apiClient);
            // Sets the API key on the shared application client before every vote.
            BelritoApplication.instance.apiClient.setApiKey(BelritoApplication.instance.apiKey);
            String requestId = UUID.randomUUID().toString();
            // A fresh request id goes into the shared client's default headers, so it also goes
            // out on later calls through that client until replaced. The same id is given to the
            // vote callback.
            api.apiClient.defaultHeaderMap.put("x-shopney-request-id", requestId);
            api.voteProductReviewAsync(request, new ProductReviewVoteCallback(request, requestId, new ResultCallback() {
                // The result is ignored, so buttons stay disabled whether the vote succeeded or
                // not.
                @Override
                public void onResult(boolean success, Object... args) {
                }
            }));
        } catch (Exception e) {
            // A vote that cannot be sent is dropped; the buttons stay disabled.
        }
    }

    @Override
    public ReviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ReviewHolder(this, LayoutInflater.from(context).inflate(R.layout.item_review, parent, false));
    }

    @Override
    public void onBindViewHolder(ReviewHolder holder, int position) {
        ProductReview review = reviews.get(position);
        // Updated on each bind because the click listeners, set once in the holder's constructor,
        // read this field to find their review.
        holder.position = position;
        holder.titleText.setText(review.getTitle() != null ? review.getTitle() : "");
        holder.bodyText.setText(review.getBody() != null ? review.getBody() : "");
        // Keeps the first 10 characters of createdAt. A value shorter than 10 characters shows no
        // date at all.
        String date = review.getCreatedAt() != null && review.getCreatedAt().length() >= 10 ? review.getCreatedAt().substring(0, 10) : "";
        holder.authorText.setText((review.getCustomerName() != null ? review.getCustomerName() : "") + "  " + date);
        holder.ratingBar.setRating(review.getRating() != null ? review.getRating() : 0);
        // The label is a fixed prefix followed by the count, with a null count shown as 0.
        holder.likeButton.setText("\uD83D\uDC4D " + (review.getUpVotes() != null ? review.getUpVotes() : 0));
        holder.dislikeButton.setText("\uD83D\uDC4E " + (review.getDownVotes() != null ? review.getDownVotes() : 0));
        // Re-enabled on every bind because a recycled holder may still be disabled from a vote on
        // another review.
        holder.likeButton.setEnabled(true);
        holder.likeButton.setAlpha(1f);
        holder.dislikeButton.setEnabled(true);
        holder.dislikeButton.setAlpha(1f);
    }

    @Override
    public int getItemCount() {
        return reviews.size();
    }

    public static class ReviewHolder extends RecyclerView.ViewHolder {
        public final ReviewListAdapter adapter;
        public int position;
        public final TextView titleText;
        public final TextView bodyText;
        public final TextView authorText;
        public final RatingBar ratingBar;
        public final TextView likeButton;
        public final TextView dislikeButton;

        public ReviewHolder(ReviewListAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            titleText = itemView.findViewById(R.id.reviewTitleText);
            bodyText = itemView.findViewById(R.id.reviewBodyText);
            authorText = itemView.findViewById(R.id.reviewAuthorText);
            ratingBar = itemView.findViewById(R.id.reviewRatingBar);
            likeButton = itemView.findViewById(R.id.reviewLikeButton);
            dislikeButton = itemView.findViewById(R.id.reviewDislikeButton);
            likeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both buttons are disabled before sending, so one bind allows only one vote
                    // from this row.
                    likeButton.setEnabled(false);
                    likeButton.setAlpha(0.5f);
                    dislikeButton.setEnabled(false);
                    dislikeButton.setAlpha(0.5f);
                    // The review is looked up at click time through the position stored by the
                    // last bind.
                    sendVote(ReviewHolder.this.adapter, ReviewHolder.this.adapter.context, ReviewHolder.this.adapter.reviews.get(position), true);
                }
            });
            // The dislike vote is delegated to ReviewFilterClickListener with this holder and kind
            // 1.
            dislikeButton.setOnClickListener(new ReviewFilterClickListener(this, 1));
        }
    }
}
