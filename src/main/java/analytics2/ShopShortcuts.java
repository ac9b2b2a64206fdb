package analytics2;

import android.content.SharedPreferences;

import java.util.Iterator;

import storefront.ApiModels;

/** The app's outlined helpers: a checkout's line-item edges, and storing one preference. */
public final class ShopShortcuts {
    private ShopShortcuts() {
    }

    public static Iterator lineItemEdges(ApiModels.Checkout checkout) {
        ApiModels.Connection lineItems = checkout.getLineItems();
        return lineItems.getEdges().iterator();
    }

    public static void savePreference(SharedPreferences preferences, String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
