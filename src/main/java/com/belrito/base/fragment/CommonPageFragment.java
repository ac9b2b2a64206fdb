package com.belrito.base.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belrito.R;

import java.util.ArrayList;
import java.util.Collections;

import app.listeners.FragmentTaskRunnable;
import model.Order;
import services.PageService;

/**
 * A shop page (stored, else fetched) in a web view, with a loading view until it is drawn. Arguments:
 * "pageId" (or "categoryId", the target a menu item gives): the stored page's id.
 */
public class CommonPageFragment extends BaseFragment {

    public static int v = 0;

    /** The stored page shown. */
    public Order order;
    public WebView webView;
    public View animationView;
    public boolean isAnimating;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_page, container, false);
        webView = view.findViewById(R.id.pageWebView);
        animationView = view.findViewById(R.id.pageLoadingView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                animationView.setVisibility(View.GONE);
                isAnimating = false;
            }
        });
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        String pageId = args.getString("pageId", args.getString("categoryId"));
        isAnimating = true;
        showPage(pageId, true);
        return view;
    }

    /** Shows the stored page; one not stored yet (a menu entry's page) is fetched from the storefront first. */
    public void showPage(final String pageId, boolean fetch) {
        new FragmentTaskRunnable(this, pageId, 2).run();
        if (order == null && fetch && pageId != null) {
            PageService.fetchPages(new ArrayList<>(Collections.singletonList(pageId)), (stored, result) -> {
                Activity activity = getHostActivity();
                if (activity != null) {
                    activity.runOnUiThread(() -> showPage(pageId, false));
                }
            });
        } else if (order == null) {
            animationView.setVisibility(View.GONE);
            isAnimating = false;
        }
    }
}
