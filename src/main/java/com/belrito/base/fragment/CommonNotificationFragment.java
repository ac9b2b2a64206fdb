/*
 * Pages through the app's notifications: loadNextPage sends one request for page pageIndex of
 * PAGE_SIZE items, and the scroll listener calls it again each time the last row comes into view.
 * The isLoading and hasMore flags gate every request. In this file isLoading goes back to false
 * only when the call throws, and pageIndex and hasMore are never changed here. A second page can
 * therefore load only if the result handler, which receives this fragment, updates them.
 */
package com.belrito.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.adapter.NotificationAdapter;

import app.listeners2.ListUpdateRunnable;
import app.shopify.NotificationListCallback;
import app.shopify.ResponseCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.api.NotificationEndpointsApi;

/**
 * The notifications sent to the app, ten a page from the backend (NotificationListCallback, then
 * ListUpdateRunnable kind 1 shows the first page and appends the next ones as the list is scrolled to its end).
 */
public class CommonNotificationFragment extends BaseFragment {

    /**
     * Number of notifications asked for in each request, sent alongside pageIndex.
     */
    public static final int PAGE_SIZE = 10;

    public RecyclerView notificationRecycler;
    public NotificationAdapter notificationAdapter;
    public boolean isFirstLoad = true;
    /** The page (from 1) to load next. */
    public int pageIndex = 1;
    /**
     * True while a request is outstanding, so a burst of scroll events sends only one request.
     */
    public boolean isLoading;
    /**
     * Once false, loadNextPage returns at once and scrolling no longer loads anything.
     */
    public boolean hasMore = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_notification, container, false);
        notificationRecycler = view.findViewById(R.id.notificationRecyclerView);
        notificationRecycler.setLayoutManager(new LinearLayoutManager(getSafeContext()));
        // onScrolled fires on every small movement. With 10 rows, a last visible position of 9 is
        // at least 10 - 1, so a load is tried, and the isLoading guard drops the repeats.
        notificationRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (notificationAdapter != null && manager != null
                        && manager.findLastVisibleItemPosition() >= notificationAdapter.getItemCount() - 1) {
                    loadNextPage();
                }
            }
        });
        // The first page is asked for before any adapter exists; until one is set, the listener
        // ignores scrolling.
        loadNextPage();
        return view;
    }

    /** Asks the backend for the page pageIndex, unless one is loading or there are no more. */
    public void loadNextPage() {
        if (isLoading || !hasMore) {
            return;
        }
        // Set before the call so that a scroll event arriving during the request is refused.
        isLoading = true;
        ApiClient client = BelritoApplication.instance.apiClient;
        // The current token is set on the shared client before each request.
        client.setAccessToken(BelritoApplication.instance.accessToken);
        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void onResult(boolean success, Object... args) {
                new ListUpdateRunnable(success, CommonNotificationFragment.this, args).run();
            }
        };
        try {
            new NotificationEndpointsApi(client).getNotificationsAsync(pageIndex, PAGE_SIZE,
                    new NotificationListCallback(callback, pageIndex));
        } catch (ApiException e) {
            // The request could not be sent: the flag is cleared so that a later scroll can retry
            // the same pageIndex.
            isLoading = false;
        }
    }
}
