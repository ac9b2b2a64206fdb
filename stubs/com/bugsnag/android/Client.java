// Stand-in for com.bugsnag.android.Client (Bugsnag, an AAR not on the registries here): notify() builds the event,
// runs the callback and keeps the event in memory (getNotifiedEvents()) instead of sending it.
package com.bugsnag.android;

import java.util.ArrayList;
import java.util.List;

public class Client {
    private final List<Event> notifiedEvents = new ArrayList<>();

    public void notify(Throwable throwable, OnErrorCallback onError) {
        Event event = new Event(throwable);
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
