// Stand-in for com.facebook.internal.FetchedAppSettingsManager (Facebook SDK): the app settings fetched per
// application id. Facebook's servers are not reached from this build: a query records the id with empty settings.
package com.facebook.internal;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class FetchedAppSettingsManager {
    public static final FetchedAppSettingsManager INSTANCE = new FetchedAppSettingsManager();

    private final Map<String, JSONObject> settings = new ConcurrentHashMap<>();

    private FetchedAppSettingsManager() {
    }

    /** The settings of the application id; a forced query replaces what is kept. */
    public JSONObject queryAppSettings(String applicationId, boolean forceRequery) {
        if (forceRequery || !settings.containsKey(applicationId)) {
            settings.put(applicationId, new JSONObject());
        }
        return settings.get(applicationId);
    }

    public JSONObject getAppSettingsWithoutQuery(String applicationId) {
        return settings.get(applicationId);
    }
}
