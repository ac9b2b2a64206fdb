/*
 * Loads the current checkout's web page in a hidden WebView and fetches the delivery options to
 * list the pick-up locations in LocalPickUpAdapter. The adapter also gets the WebView. Confirm
 * shows the progress bar and hands off to ToolbarActionListener kind 1. Without a checkout the
 * screen finishes right after setup.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.adapter.LocalPickUpAdapter;
import com.belrito.base.view.ShopneyProgressBar;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.listeners2.ToolbarActionListener;
import app.shopify.ResultCallback;
import app.shopify.ShopifyApi;
import models.PickupLocation;

/**
 * Local pick-up: the checkout's pick-up locations to choose from; the button chooses the stored
 * location on the checkout page (hidden WebView), and PickUpJsCallback ends the screen.
 */
public class CommonPickUpActivity extends BelritoBaseActivity {
    public WebView webView;
    public RecyclerView pickUpRecycler;
    public ShopneyProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_pick_up);
        webView = findViewById(R.id.pickUpWebView);
        pickUpRecycler = findViewById(R.id.pickUpRv);
        progressBar = findViewById(R.id.pickUpProgressBar);
        // JavaScript and DOM storage are enabled so the checkout page can run in the WebView.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        pickUpRecycler.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no locations; the fetch callback fills them in.
        pickUpRecycler.setAdapter(new LocalPickUpAdapter(this, null, webView));
        findViewById(R.id.pickUpBackIv).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.pickUpConfirmBtn).setOnClickListener(v -> {
            // The progress bar is shown before the hand-off; nothing in this screen hides it again
            // on that path.
            progressBar.setVisibility(View.VISIBLE);
            new ToolbarActionListener(this, 1).onClick(v);
        });
        // This check comes after the listeners are set; with no checkout the screen ends before
        // loading any page or fetching options.
        if (BelritoApplication.instance.checkout == null) {
            finish();
            return;
        }
        webView.loadUrl(BelritoApplication.instance.checkout.getWebUrl());
        ShopifyApi.fetchDeliveryOptions(this, new ResultCallback() {
            @Override
            public void onResult(boolean success, Object... args) {
                List<PickupLocation> locations = new ArrayList<>();
                // A failed call, empty args or a non-JSONObject first argument all leave array
                // null, which yields an empty list.
                JSONArray array = success && args != null && args.length > 0 && args[0] instanceof JSONObject
                        ? ((JSONObject) args[0]).optJSONArray("pick_up_locations") : null;
                // The array null test sits in the loop condition, so a null array runs zero
                // iterations.
                for (int i = 0; array != null && i < array.length(); i++) {
                    JSONObject item = array.optJSONObject(i);
                    PickupLocation location = new PickupLocation();
                    location.setId(item.optString("id"));
                    // The handle falls back to the id; {"id":"12","name":"Shop"} gets handle "12".
                    location.setHandle(item.optString("handle", item.optString("id")));
                    location.setName(item.optString("name"));
                    location.setAddress(item.optString("address"));
                    locations.add(location);
                }
                // The callback may arrive off the UI thread, so the adapter is updated through
                // runOnUiThread.
                runOnUiThread(() -> {
                    progressBar.setVisibility(View.GONE);
                    LocalPickUpAdapter adapter = (LocalPickUpAdapter) pickUpRecycler.getAdapter();
                    // The whole list is replaced, then notifyDataSetChanged redraws every row.
                    adapter.locations = locations;
                    adapter.notifyDataSetChanged();
                });
            }
        });
    }
}
