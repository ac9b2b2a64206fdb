package analytics2;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Iterator;

import storefront.ApiModels;

/** The app's outlined helpers: a one-entry map, an order's line items, opening a screen. */
public final class AppShortcuts {
    private AppShortcuts() {
    }

    public static <V> HashMap<String, V> mapOf(String key, V value) {
        HashMap<String, V> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    /** The edges of the order's line items. */
    public static Iterator lineItemEdges(ApiModels.Order order) {
        return ((ApiModels.Connection) order.getLineItems()).getEdges().iterator();
    }

    public static void startActivity(Context context, Intent intent) {
        context.startActivity(intent);
    }
}
