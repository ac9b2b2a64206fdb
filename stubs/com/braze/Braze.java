// Stand-in for com.braze.Braze (Braze SDK, an AAR not on the registries here): keeps the logged custom events (name and
// properties) in memory instead of sending them; getLoggedEvents() reads them.
package com.braze;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Braze {
    private static final Braze instance = new Braze();

    private final List<LoggedEvent> loggedEvents = new ArrayList<>();

    private Braze() {
    }

    public static Braze getInstance(Context context) {
        return instance;
    }

    public void logCustomEvent(String eventName, Map<String, Object> properties) {
        if (eventName == null || eventName.trim().isEmpty()) {
            return;
        }
        synchronized (loggedEvents) {
            loggedEvents.add(new LoggedEvent(eventName,
                    properties == null ? new LinkedHashMap<>() : new LinkedHashMap<>(properties)));
        }
    }

    public List<LoggedEvent> getLoggedEvents() {
        synchronized (loggedEvents) {
            return new ArrayList<>(loggedEvents);
        }
    }

    /** One logged custom event. */
    public static final class LoggedEvent {
        public final String name;
        public final Map<String, Object> properties;

        LoggedEvent(String name, Map<String, Object> properties) {
            this.name = name;
            this.properties = properties;
        }
    }
}
