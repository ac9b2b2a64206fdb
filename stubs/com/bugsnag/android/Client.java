// Stand-in for com.bugsnag.android.Client (Bugsnag, an AAR not on the registries here): notify() builds the event,
// runs the callback and keeps the event in memory (getNotifiedEvents()) instead of sending it.
package com.bugsnag.android;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Client {
    private final List<Event> notifiedEvents = new ArrayList<>();
    private final Map<String, Map<String, Object>> metadata = new HashMap<>();

    /** Metadata that every later event carries. */
    public void addMetadata(String section, String key, Object value) {
        synchronized (metadata) {
            metadata.computeIfAbsent(section, s -> new HashMap<>()).put(key, value);
        }
    }

    public void notify(Throwable throwable, OnErrorCallback onError) {
        Event event = new Event(throwable);
        synchronized (metadata) {
            for (Map.Entry<String, Map<String, Object>> section : metadata.entrySet()) {
                for (Map.Entry<String, Object> entry : section.getValue().entrySet()) {
                    event.addMetadata(section.getKey(), entry.getKey(), entry.getValue());
                }
            }
        }
        if (onError != null && !onError.onError(event)) {
            return;
        }
        synchronized (notifiedEvents) {
            notifiedEvents.add(event);
        }
    }

    public List<Event> getNotifiedEvents() {
        synchronized (notifiedEvents) {
            return new ArrayList<>(notifiedEvents);
        }
    }
}
