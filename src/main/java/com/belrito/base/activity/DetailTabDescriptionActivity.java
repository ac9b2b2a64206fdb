/*
 * Shows one stored product's description as a web page, with a loading view and a back button.
 * onCreate reads the product id from the intent, looks the product up through a Realm instance
 * held for the screen's life, and finishes at once when it is not found. Otherwise it sets the
 * title and loads the description HTML into a WebView that has JavaScript on. The page's client is
 * given this screen and the "openMode" extra, and showProduct is what opens a fetched product's
 * detail screen. onDestroy releases the WebView and closes the Realm.
 */
package com.belrito.base.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.belrito.R;
import com.belrito.base.view.BelritoTextView;

import analytics2.AppSettings;
import analytics2.AppUtils;
import app.listeners2.DetailTabWebViewClient;
import io.realm.Realm;
import model.ProductEntity;

/**
 * The description of a stored product (extras "productId", "title", "openMode") in a page whose store links
 * open the app's screens (DetailTabWebViewClient); a loading view shows while a linked item is fetched.
 */
public class DetailTabDescriptionActivity extends BelritoBaseActivity {

    public String productId;
    public WebView webView;
    public View loadingView;
    private Realm realm;

    public Context getmContext() {
        return this;
    }

    public View getLoadingView() {
        return loadingView;
    }

    /** Opens the product detail screen of the given product. */
    public void showProduct(ProductEntity product) {
        // The loading view is hidden before the checks, so it also goes away when no product or no
        // detail screen class is found.
        loadingView.setVisibility(View.GONE);
        Class<?> screen = AppUtils.getActivityClass("productDetail", true);
        if (product == null || screen == null) {
            return;
        }
        Intent intent = new Intent(this, screen);
        intent.putExtra("productId", product.getId());
        intent.putExtra("position", 0);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_tab_description);
        productId = getIntent().getStringExtra("productId");
        loadingView = findViewById(R.id.detailTabLoadingView);
        findViewById(R.id.detailTabBackBtn).setOnClickListener(v -> onBackPressed());
        // Kept in a field so onDestroy can close it, including when the product is missing and the
        // screen finishes.
        realm = Realm.getDefaultInstance();
        ProductEntity product = AppSettings.findProduct(realm, productId);
        // Finishing here leaves webView null, which is why onDestroy checks it before destroying.
        if (product == null) {
            finish();
            return;
        }
        BelritoTextView title = findViewById(R.id.detailTabTitleTv);
        String titleText = getIntent().getStringExtra("title");
        // A missing or empty "title" extra falls back to the product's own title.
        title.setText(!TextUtils.isEmpty(titleText) ? titleText : product.getTitle());
        webView = findViewById(R.id.detailTabWebView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new DetailTabWebViewClient(this, getIntent().getStringExtra("openMode")));
        String html = product.getDescription();
        // A null description loads as an empty page rather than failing.
        webView.loadDataWithBaseURL(null, html != null ? html : "", "text/html", "UTF-8", null);
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        if (realm != null) {
            realm.close();
            realm = null;
        }
        super.onDestroy();
    }
}
