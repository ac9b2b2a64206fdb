// Stand-in for the push/analytics SDK's search analytics (an SDK not on the registries here): search events go through
// its client, the SDK's event tracker.
package search;

import tracking.EventTracker;

public final class SearchAnalytics {
    public final EventTracker client;

    public SearchAnalytics(EventTracker client) {
        this.client = client;
    }
}
