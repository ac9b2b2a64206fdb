// Stand-in for the app maker's event-tracking SDK client (its event tracker, reached as tracking.EventTracker and
// through push.PushAnalytics.getEventTracker(); an SDK not on the registries here): keeps every tracked event (name and
// parameters) in memory instead of sending it; getTrackedEvents() reads them.
package tracking;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class EventTracker {
    private static final EventTracker instance = new EventTracker();

    private final List<TrackedEvent> trackedEvents = new ArrayList<>();

    private EventTracker() {
    }

    public static EventTracker getInstance() {
        return instance;
    }

    public void track(String name, Map params) {
        synchronized (trackedEvents) {
            trackedEvents.add(new TrackedEvent(name, params == null ? new HashMap<>() : new HashMap<String, Object>(params)));
        }
    }

    public void logEvent(String name, Map params) {
        track(name, params);
    }

    public void logPushEvent(String name, Map params) {
        track(name, params);
    }

    public List<TrackedEvent> getTrackedEvents() {
        synchronized (trackedEvents) {
            return new ArrayList<>(trackedEvents);
        }
    }

    /** One tracked event. */
    public static final class TrackedEvent {
        public final String name;
        public final Map<String, Object> params;

        TrackedEvent(String name, Map<String, Object> params) {
            this.name = name;
            this.params = params;
        }
    }
}
