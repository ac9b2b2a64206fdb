/*
 * Shows the web address from the "url" argument in a web view with JavaScript and DOM storage
 * enabled, behind a loading view that hides once a page finishes. A chrome client handles full
 * screen, a scroll listener gets this fragment to drive the navigation bar, and the back and
 * forward buttons move through the web view's own history. Each finished page brings the bar back
 * when there is history to move through.
 */
package com.belrito.base.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belrito.R;
import com.belrito.base.view.ObservableWebView;

import analytics2.AppUtils;
import analytics2.FullscreenChromeClient;
import app.listeners2.ShareOrDetailClickListener;
import app.shop.query.UrlFragmentScrollListener;
import app.ui.callbacks.FullScreenToggleListener;

/**
 * A web link as a menu page: the page in a web view (videos may go full screen), a loading view, and a
 * bar with back, forward and share that slides away while the page is scrolled down. Arguments: "url".
 */
public class CommonUrlFragment extends BaseFragment {

    public ObservableWebView webView;
    /** The loading view over the page. */
    public View container;
    /**
     * True from the start of the first load until a page finishes; stays false when no url is
     * given.
     */
    public boolean loading;
    public View navigationLayout;
    /**
     * Cleared by showNavigationLayout, so false means the bar is meant to be on screen.
     */
    public boolean navigationHiding;
    public long animationDuration = 300;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_url, parent, false);
        webView = view.findViewById(R.id.urlFragmentWebView);
        container = view.findViewById(R.id.urlFragmentLoading);
        navigationLayout = view.findViewById(R.id.urlFragmentNavigation);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // The inflated root is cast to ViewGroup for the chrome client, so the layout's root must
        // be a ViewGroup or this throws ClassCastException.
        FullscreenChromeClient chromeClient = new FullscreenChromeClient(this, webView, (ViewGroup) view);
        chromeClient.listener = new FullScreenToggleListener(this);
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView page, String url) {
                // Runs for every finished page, including pages reached through links or back and
                // forward, so the loading view is hidden and the bar can return after each one.
                container.setVisibility(View.GONE);
                loading = false;
                if (webView.canGoBack() || webView.canGoForward()) {
                    showNavigationLayout();
                }
            }
        });
        webView.setOnScrollChangedCallback(new UrlFragmentScrollListener(this));
        view.findViewById(R.id.urlFragmentBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check makes a tap with no history a no-op instead of a call the web view
                // cannot carry out.
                if (webView.canGoBack()) {
                    webView.goBack();
                }
            }
        });
        view.findViewById(R.id.urlFragmentForward).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoForward()) {
                    webView.goForward();
                }
            }
        });
        view.findViewById(R.id.urlFragmentShare).setOnClickListener(new ShareOrDetailClickListener(this, 3));
        // With no arguments or no "url", nothing is loaded and the loading view is hidden at once,
        // leaving a blank page.
        String url = getArguments() != null ? getArguments().getString("url") : null;
        if (url != null) {
            loading = true;
            // The page loaded is the address built by AppUtils.buildUrl, and the chrome client is
            // given that address's host, so both refer to the same page rather than to the raw
            // argument.
            String page = AppUtils.buildUrl(url, true);
            webView.loadUrl(page);
            chromeClient.trustedHost = Uri.parse(page).getHost();
        } else {
            container.setVisibility(View.GONE);
        }
        return view;
    }

    /** Brings the navigation bar back. */
    public void showNavigationLayout() {
        navigationHiding = false;
        navigationLayout.setVisibility(View.VISIBLE);
    }
}
