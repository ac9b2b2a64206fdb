/*
 * Loads the web URL of the app's current checkout into a WebView with JavaScript and DOM storage
 * enabled. Its client, CheckoutWebViewClient, receives the progress bar, both navigation icons and
 * the actions layout. Without a checkout or a URL, the screen finishes right after setup. The back
 * key steps back through the web history first. The close icon finishes the screen whatever the
 * history holds.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.view.ShopneyProgressBar;

import analytics2.CheckoutWebViewClient;

/**
 * The web checkout: the storefront checkout page of the current checkout in a WebView, driven by
 * CheckoutWebViewClient (thank-you page, native links), with back and forward buttons.
 */
public class CommonWebCheckoutActivity extends BelritoBaseActivity {
    public WebView webView;
    public ShopneyProgressBar progressBar;
    public CheckoutWebViewClient client;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_web_checkout);
        webView = findViewById(R.id.webCheckoutWebView);
        progressBar = findViewById(R.id.webCheckoutProgressBar);
        ImageView backIv = findViewById(R.id.webCheckoutBackIv);
        ImageView forwardIv = findViewById(R.id.webCheckoutForwardIv);
        LinearLayout actionsLy = findViewById(R.id.webCheckoutActionsLy);
        findViewById(R.id.webCheckoutCloseIv).setOnClickListener(v -> finish());
        backIv.setOnClickListener(v -> {
            if (webView.canGoBack()) {
                webView.goBack();
            }
        });
        forwardIv.setOnClickListener(v -> {
            if (webView.canGoForward()) {
                webView.goForward();
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // The client is kept in a field and set before any page loads, so it sees the first load.
        client = new CheckoutWebViewClient(this, progressBar, backIv, forwardIv, actionsLy);
        webView.setWebViewClient(client);
        // Both the checkout and its URL must be present; otherwise nothing loads.
        if (BelritoApplication.instance.checkout != null && BelritoApplication.instance.checkout.getWebUrl() != null) {
            webView.loadUrl(BelritoApplication.instance.checkout.getWebUrl());
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The screen is left only once the web view has no earlier page.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
