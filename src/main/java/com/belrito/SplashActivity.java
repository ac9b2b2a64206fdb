package com.belrito;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import analytics2.UploadListener;
import app.shop.query.AddressSelectionCallback;
import app.shopify.ShopManager;

/**
 * The launcher: starts the session of the shop named by the shop_key setting. ShopManager then
 * authenticates, loads the initial data and opens the first screen, or shows its alert.
 */
public class SplashActivity extends Activity implements UploadListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new ShopManager(this, getString(R.string.shop_key), null, null, null, null, null, false, null, this).startSession();
    }

    @Override
    public void onError(ShopManager manager, Exception exception, int statusCode, AddressSelectionCallback retry) {
        Log.e("SplashActivity", "start failed with status " + statusCode, exception);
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
        Log.w("SplashActivity", "a multi-store account needs a store chosen");
    }
}
