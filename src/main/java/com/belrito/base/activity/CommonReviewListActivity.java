package com.belrito.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.adapter.ReviewListAdapter;

import java.util.UUID;

import app.listeners2.BackPressClickListener;
import app.listeners2.ReviewListResultCallback;
import app.listeners2.ShareOrDetailClickListener;
import app.shopify.ProductReviewPageCallback;
import io.swagger.client.api.IntegrationEndpointsApi;

/**
 * A product's reviews, ten more at a time as the list is scrolled to its end, with a "write a review"
 * panel that slides in over the list. Extras: "productId" (the product's id), "sortKey" (a review.SortKey
 * name, newest first when absent).
 */
public class CommonReviewListActivity extends BelritoBaseActivity {

    public static final int PAGE_SIZE = 10;

    public ReviewListAdapter reviewAdapter;
    /** The next page to ask for (pages count from 1). */
    public int currentPage = 1;
    public long totalCount;
    /** The reviews shown before the batch being loaded. */
    public long shownCount;
    public View overlayView;
    public View reviewFormLayout;
    public long animationDuration = 300;
    public View progressView;
    public boolean isLoading;
    public String productId;
    public review.SortKey sortKey = review.SortKey.MOST_RECENT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_review_list);
        productId = getIntent().getStringExtra("productId");
        String sort = getIntent().getStringExtra("sortKey");
        if (sort != null) {
            sortKey = review.SortKey.valueOf(sort);
        }
        overlayView = findViewById(R.id.reviewOverlay);
        reviewFormLayout = findViewById(R.id.reviewFormLayout);
        progressView = findViewById(R.id.reviewProgress);
        RecyclerView recyclerView = findViewById(R.id.reviewRecyclerView);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        reviewAdapter = new ReviewListAdapter(this);
        recyclerView.setAdapter(reviewAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (!isLoading && reviewAdapter.reviews.size() < totalCount
                        && layoutManager.findLastVisibleItemPosition() >= reviewAdapter.getItemCount() - 1) {
                    loadReviews(currentPage, 0);
                }
            }
        });

        findViewById(R.id.reviewBackButton).setOnClickListener(new BackPressClickListener(this, 1));
        findViewById(R.id.writeReviewButton).setOnClickListener(new ShareOrDetailClickListener(this, 1));
        View.OnClickListener closeForm = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overlayView.setVisibility(View.GONE);
                reviewFormLayout.setVisibility(View.GONE);
            }
        };
        overlayView.setOnClickListener(closeForm);
        findViewById(R.id.reviewFormCancelButton).setOnClickListener(closeForm);
        findViewById(R.id.reviewFormWriteButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeForm.onClick(v);
                Intent intent = new Intent(CommonReviewListActivity.this, CommonCreateReviewListActivity.class);
                intent.putExtra("productId", productId);
                startActivity(intent);
            }
        });
        loadReviews(currentPage, 0);
    }

    /**
     * Asks the backend for one page of reviews; loaded is how many of the current batch came with the
     * pages before it (0 starts a new batch).
     */
    public void loadReviews(int page, int loaded) {
        if (loaded == 0) {
            shownCount = reviewAdapter.reviews.size();
        }
        isLoading = true;
        progressView.setVisibility(View.VISIBLE);
        try {
            IntegrationEndpointsApi api = new IntegrationEndpointsApi(BelritoApplication.instance.apiClient);
            BelritoApplication.instance.apiClient.setApiKey(BelritoApplication.instance.apiKey);
            String requestId = UUID.randomUUID().toString();
            api.apiClient.defaultHeaderMap.put("x-shopney-request-id", requestId);
            api.getProductReviewsPaginatedAsync(productId, page, PAGE_SIZE, sortKey.name(),
                    new ProductReviewPageCallback(productId, page, sortKey, requestId, new ReviewListResultCallback(this, loaded)));
        } catch (Exception e) {
            progressView.setVisibility(View.GONE);
            isLoading = false;
        }
    }
}
