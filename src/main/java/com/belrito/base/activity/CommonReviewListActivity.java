package com.belrito.base.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.adapter.ReviewListAdapter;

import java.util.ArrayList;
import java.util.Locale;
import java.util.UUID;

import app.listeners2.BackPressClickListener;
import app.listeners2.ReviewListResultCallback;
import app.listeners2.ShareOrDetailClickListener;
import app.shopify.ProductReviewPageCallback;
import io.swagger.client.api.IntegrationEndpointsApi;
import model.SortOption;

/**
 * A product's reviews, ten more at a time as the list is scrolled to its end, with a "write a review"
 * panel that slides in over the list, and the sorts the start loaded (sortOptions): a sort chosen lists the
 * reviews again from page 1 in it. Extras: "productId" (the product's id), "sortKey" (a review.SortKey name, newest
 * first when absent).
 */
public class CommonReviewListActivity extends BelritoBaseActivity {

    public static final int PAGE_SIZE = 10;
    /** The review sorts the backend offers, kept by the start (ReviewSortHandler); each title a review.SortKey name. */
    public static ArrayList<SortOption> sortOptions = new ArrayList<>();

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
    public TextView sortText;
    public AlertDialog sortDialog;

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
        sortText = findViewById(R.id.reviewSortButton);
        sortText.setVisibility(sortOptions.isEmpty() ? View.GONE : View.VISIBLE);
        sortText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSorts();
            }
        });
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

    /** The sorts offered, as readable titles ("MOST_RECENT" as "Most recent"); one chosen lists the reviews again in it. */
    public void showSorts() {
        final String[] titles = new String[sortOptions.size()];
        for (int i = 0; i < titles.length; i++) {
            String name = sortOptions.get(i).title;
            titles[i] = name.charAt(0) + name.substring(1).toLowerCase(Locale.ROOT).replace('_', ' ');
        }
        sortDialog = new AlertDialog.Builder(this).setTitle(R.string.category_sort_title)
                .setItems(titles, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sortKey = review.SortKey.valueOf(sortOptions.get(which).title);
                        sortText.setText(titles[which]);
                        currentPage = 1;
                        totalCount = 0;
                        reviewAdapter.reviews.clear();
                        reviewAdapter.notifyDataSetChanged();
                        loadReviews(currentPage, 0);
                    }
                }).create();
        sortDialog.show();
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
