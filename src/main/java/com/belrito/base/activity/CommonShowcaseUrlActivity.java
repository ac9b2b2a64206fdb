package com.belrito.base.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belrito.R;
import com.belrito.base.view.BelritoTextView;

import java.util.ArrayList;

import app.listeners2.ShowcaseWebViewClient;

/**
 * The web page of a showcase link (a URL item, a product link, a quick action): the page in a web view with
 * back and forward buttons. ShowcaseWebViewClient opens the shop's own pages (products, collections, the
 * basket, login) in the app's screens instead. Extras: "url", "title", "isStory".
 */
public class CommonShowcaseUrlActivity extends BelritoBaseActivity {

    public static final int REQUEST_CODE = 301;

    public WebView webView;
    public ImageView backButton;
    public ImageView forwardButton;
    public View progressBar;
    public RelativeLayout progressLayout;
    public boolean isLoading;
    /** Opens the shop's pages in the app's screens even when the app config does not ask for it. */
    public boolean inAppNavigation;
    /** The pages already opened natively from this page, so that going back to them stays in the web view. */
    public ArrayList<String> openedUrls = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_showcase_url);
        webView = findViewById(R.id.urlWebView);
        backButton = findViewById(R.id.webBackButton);
        forwardButton = findViewById(R.id.webForwardButton);
        progressBar = findViewById(R.id.urlProgressBar);
        progressLayout = findViewById(R.id.urlProgressLayout);
        BelritoTextView titleView = findViewById(R.id.titleTv);

        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        titleView.setText(title != null ? title : "");
        // A story is a full page of its own: no browsing back and forth.
        findViewById(R.id.navigationLayout).setVisibility(getIntent().getBooleanExtra("isStory", false) ? View.GONE : View.VISIBLE);

        findViewById(R.id.closeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoBack()) {
                    webView.goBack();
                }
            }
        });
        forwardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoForward()) {
                    webView.goForward();
                }
            }
        });
        enableNavigationButtons();

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new ShowcaseWebViewClient(this));
        if (!TextUtils.isEmpty(url)) {
            isLoading = true;
            webView.loadUrl(url);
        }
    }

    /** The back and forward buttons work when the web view has somewhere to go that way. */
    public void enableNavigationButtons() {
        backButton.setEnabled(webView.canGoBack());
        forwardButton.setEnabled(webView.canGoForward());
    }
}
