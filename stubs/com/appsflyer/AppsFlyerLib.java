// Stand-in for com.appsflyer.AppsFlyerLib (AppsFlyer SDK, an AAR not on the registries here): keeps the logged
// in-app events (name and values) in memory instead of sending them; getLoggedEvents() reads them. A request listener
// is told of success once the event is kept.
package com.appsflyer;

import android.content.Context;

import com.appsflyer.attribution.AppsFlyerRequestListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AppsFlyerLib {
    private static final AppsFlyerLib instance = new AppsFlyerLib();

    private final List<LoggedEvent> loggedEvents = new ArrayList<>();

    private AppsFlyerLib() {
    }

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        logEvent(context, eventName, eventValues, null);
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues,
            AppsFlyerRequestListener listener) {
        if (eventName == null || eventName.isEmpty()) {
            if (listener != null) {
                listener.onError(41, "No event name");
            }
            return;
        }
        synchronized (loggedEvents) {
            loggedEvents.add(new LoggedEvent(eventName,
                    eventValues == null ? new HashMap<>() : new HashMap<>(eventValues)));
        }
        if (listener != null) {
            listener.onSuccess();
        }
    }

    public List<LoggedEvent> getLoggedEvents() {
        synchronized (loggedEvents) {
            return new ArrayList<>(loggedEvents);
        }
    }

    /** One logEvent call. */
    public static final class LoggedEvent {
        public final String name;
        public final Map<String, Object> values;

        LoggedEvent(String name, Map<String, Object> values) {
            this.name = name;
            this.values = values;
        }
    }
}
