package com.belrito;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.belrito.base.activity.CommonMultiStoreListActivity;
import com.belrito.base.activity.PreviewConfigActivity;

import analytics2.UploadListener;
import app.listeners2.PreviewRetryRunnable;
import app.shop.query.AddressSelectionCallback;
import app.shopify.ShopManager;

/**
 * The launcher: starts the session of the shop named by the shop_key setting. ShopManager then
 * authenticates, loads the initial data and opens the first screen, or shows its alert. A failed start shows
 * the start-failure dialog (PreviewRetryRunnable: an error, or for a 500 the connection error) with a try again.
 * A tapped push brings its values as the intent's extras, under ShopManager's and BelritoApplication's names
 * (productId, categoryId, shopifyProductId, shopifyVariantId, notificationsEnabled, abandonCart, pushMessageId,
 * pushId, pushGroupId); a link comes as the intent's data. ShopManager hands them on to the first screen.
 */
public class SplashActivity extends PreviewConfigActivity implements UploadListener {

    /** The session this launcher started, with the values it was opened with. */
    public ShopManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A store chosen in a multi-store account (CommonMultiStoreListActivity) authenticates with its own key.
        String chosenStore = BelritoApplication.instance.preferences.getString("multiStoreSelectedStore", "");
        String shopKey = TextUtils.isEmpty(chosenStore) ? getString(R.string.shop_key) : chosenStore;
        Intent intent = getIntent();
        BelritoApplication.instance.pushMessageId = intent.getStringExtra("pushMessageId");
        BelritoApplication.instance.pushId = intent.getStringExtra("pushId");
        BelritoApplication.instance.pushGroupId = intent.getStringExtra("pushGroupId");
        // A push's data are Strings ("true"); a flag put by the app itself is a boolean.
        Boolean notificationsEnabled = intent.hasExtra("notificationsEnabled") ? flag(intent, "notificationsEnabled") : null;
        manager = new ShopManager(this, shopKey, intent.getStringExtra("productId"), intent.getStringExtra("categoryId"),
                intent.getStringExtra("shopifyProductId"), intent.getStringExtra("shopifyVariantId"), notificationsEnabled,
                flag(intent, "abandonCart"), intent.getDataString(), this);
        manager.startSession();
    }

    private static boolean flag(Intent intent, String name) {
        Bundle extras = intent.getExtras(); // a copy
        return extras != null && Boolean.parseBoolean(String.valueOf(extras.get(name)));
    }

    @Override
    public void onError(ShopManager manager, Exception exception, int statusCode, AddressSelectionCallback retry) {
        runOnUiThread(new PreviewRetryRunnable(this, statusCode == 500 ? 1 : 0, retry));
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onStoreSelectionRequired() {
        startActivity(new Intent(this, CommonMultiStoreListActivity.class));
    }
}
