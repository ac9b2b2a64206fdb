package com.appsflyer.internal;

import android.content.SharedPreferences;

import java.util.Iterator;

import storefront.ApiModels;

/** The app's outlined helpers: a checkout's line-item edges, and storing one preference. */
public final class h_2 {
    private h_2() {
    }

    public static Iterator a(ApiModels.Checkout checkout) {
        ApiModels.Connection lineItems = checkout.getLineItems();
        return lineItems.getEdges().iterator();
    }

    public static void b(SharedPreferences preferences, String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
