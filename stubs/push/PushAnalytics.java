// Stand-in for the app maker's push/analytics SDK entry point (an SDK not on the registries here): common parameters
// added to push events, its event tracker and its search analytics (both keep what they get in memory, see
// tracking.EventTracker).
package push;

import java.util.Map;

import search.SearchAnalytics;
import tracking.EventTracker;

public final class PushAnalytics {
    private static final SearchAnalytics searchAnalytics = new SearchAnalytics(EventTracker.getInstance());

    private PushAnalytics() {
    }

    /** Adds the platform and the time of the event to a push event's parameters. */
    public static void addCommonParams(Map map) {
        map.put("platform", "ANDROID");
        map.put("timestamp", System.currentTimeMillis());
    }

    public static EventTracker getEventTracker() {
        return EventTracker.getInstance();
    }

    public static SearchAnalytics getSearchAnalytics() {
        return searchAnalytics;
    }
}
