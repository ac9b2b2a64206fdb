// Stand-in for com.braze.Braze (Braze SDK, an AAR not on the registries here): the custom events go nowhere, as no
// Braze is here to take them.
package com.braze;

import android.content.Context;

import java.util.Map;

public final class Braze {
    private static final Braze instance = new Braze();

    private Braze() {
    }

    public static Braze getInstance(Context context) {
        return instance;
    }

    public void logCustomEvent(String eventName, Map<String, Object> properties) {
    }
}
