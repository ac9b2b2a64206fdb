// Stand-in for com.facebook.internal.FetchedAppGateKeepersManager (Facebook SDK): the gatekeepers (feature switches)
// per application id. fetch() would ask Facebook's servers, which this build does not reach: it returns an empty
// object. save() keeps the "gatekeepers" entries of a fetched answer; timestamp is when they were last saved,
// loading whether a load is under way; reset() ends a load (no callback waits for one here).
package com.facebook.internal;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class FetchedAppGateKeepersManager {
    public static final AtomicBoolean loading = new AtomicBoolean(false);
    public static Long timestamp;
    private static final Map<String, Map<String, Boolean>> gateKeepers = new ConcurrentHashMap<>();

    private FetchedAppGateKeepersManager() {
    }

    public static JSONObject fetch() {
        return new JSONObject();
    }

    /** Keeps the gatekeepers of the answer ({"data":[{"gatekeepers":[{"key":..,"value":..}]}]}) for the app id. */
    public static synchronized JSONObject save(String applicationId, JSONObject answer) {
        Map<String, Boolean> values = gateKeepers.computeIfAbsent(applicationId, id -> new ConcurrentHashMap<>());
        JSONArray data = answer.optJSONArray("data");
        JSONObject first = data == null ? null : data.optJSONObject(0);
        JSONArray entries = first == null ? null : first.optJSONArray("gatekeepers");
        for (int i = 0; entries != null && i < entries.length(); i++) {
            JSONObject entry = entries.optJSONObject(i);
            if (entry != null && entry.has("key")) {
                values.put(entry.optString("key"), entry.optBoolean("value"));
            }
        }
        JSONObject saved = new JSONObject();
        for (Map.Entry<String, Boolean> entry : values.entrySet()) {
            try {
                saved.put(entry.getKey(), entry.getValue());
            } catch (org.json.JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return saved;
    }

    public static void reset() {
    }
}
