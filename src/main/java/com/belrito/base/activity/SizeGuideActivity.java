package com.belrito.base.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.belrito.R;
import com.belrito.base.view.BelritoTextView;
import com.belrito.base.view.ObservableWebView;

import java.util.ArrayList;

import analytics2.AppUtils;
import app.listeners2.SizeGuideWebViewClient;
import app.listeners2.SwitchClickListener2;
import com.bumptech.glide.Glide;
import sizechart.SizeChart;

/**
 * The size guide of a product (extras "sizeChart", the chart, and "productId"): the chart's title, then its
 * page (a size service's address, whose shop links open the app's screens) or else its picture.
 */
public class SizeGuideActivity extends BelritoBaseActivity {

    public static final int REQUEST_CODE = 800;

    /** Shop links of the page already handed to the app (they then load in the page). */
    public final ArrayList<String> visitedUrls = new ArrayList<>();
    public String productId;
    public ObservableWebView webView;

    public Context getmContext() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_size_guide);
        productId = getIntent().getStringExtra("productId");
        SizeChart sizeChart = (SizeChart) getIntent().getSerializableExtra("sizeChart");
        findViewById(R.id.sizeGuideBackBtn).setOnClickListener(new SwitchClickListener2(this, 1));
        if (sizeChart == null) {
            finish();
            return;
        }
        BelritoTextView title = findViewById(R.id.sizeGuideTitleTv);
        if (!TextUtils.isEmpty(sizeChart.getTitle())) {
            title.setText(sizeChart.getTitle());
        }
        webView = findViewById(R.id.sizeGuideWebView);
        if (!TextUtils.isEmpty(sizeChart.getUrl())) {
            AlertDialog dialog = AppUtils.createLoadingDialog(this);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebViewClient(new SizeGuideWebViewClient(this, dialog, webView));
            webView.setVisibility(View.VISIBLE);
            webView.loadUrl(sizeChart.getUrl());
        } else if (!TextUtils.isEmpty(sizeChart.getImageUrl())) {
            ImageView image = findViewById(R.id.sizeGuideIv);
            image.setVisibility(View.VISIBLE);
            Glide.with(this).load(sizeChart.getImageUrl()).into(image);
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
