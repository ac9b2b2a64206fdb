// Stand-in for com.adjust.sdk.Adjust (Adjust SDK, an AAR not on the registries here): keeps the tracked events in
// memory instead of sending them; events without a token are dropped. getTrackedEvents() reads them.
package com.adjust.sdk;

import java.util.ArrayList;
import java.util.List;

public final class Adjust {
    private static final List<AdjustEvent> trackedEvents = new ArrayList<>();

    private Adjust() {
    }

    public static synchronized void trackEvent(AdjustEvent event) {
        if (event != null && event.isValid()) {
            trackedEvents.add(event);
        }
    }

    public static synchronized List<AdjustEvent> getTrackedEvents() {
        return new ArrayList<>(trackedEvents);
    }
}
