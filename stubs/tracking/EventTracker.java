// Stand-in for the app maker's event-tracking SDK client (its event, customer and product tracker, reached as
// tracking.EventTracker, obfuscated ya.a_2, and through push.PushAnalytics.getEventTracker(); an SDK not on the
// registries here): keeps every tracked event (name and parameters, with the customer id set) in memory instead of
// sending it; getTrackedEvents() reads them.
package tracking;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class EventTracker {
    private static final EventTracker instance = new EventTracker();

    private final List<TrackedEvent> trackedEvents = new ArrayList<>();
    private volatile String userId;

    private EventTracker() {
    }

    public static EventTracker getInstance() {
        return instance;
    }

    public void track(String name, Map params) {
        synchronized (trackedEvents) {
            HashMap<String, Object> values = params == null ? new HashMap<>() : new HashMap<String, Object>(params);
            if (userId != null) {
                values.put("userId", userId);
            }
            trackedEvents.add(new TrackedEvent(name, values));
        }
    }

    public void logEvent(String name, Map params) {
        track(name, params);
    }

    public void logPushEvent(String name, Map params) {
        track(name, params);
    }

    /** The customer the following events belong to. */
    public void setUserId(String id) {
        userId = id;
    }

    /** An add-to-cart of a product variant, kept as an "add_to_cart" event. */
    public void trackAddToCart(String productId, String variantName, Integer quantity, int price, Double salePrice,
            String currency, String origin, String basketId, Object extra) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("entity", "product");
        params.put("id", productId);
        params.put("variantName", variantName);
        params.put("quantity", quantity);
        params.put("price", price);
        params.put("salePrice", salePrice);
        params.put("currency", currency);
        params.put("origin", origin);
        params.put("basketId", basketId);
        track("add_to_cart", params);
    }

    /** An action of the given type (e.g. "PHONE") on a value, kept as an "action" event. */
    public void trackAction(Integer code, String type, String value) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("code", code);
        params.put("type", type);
        params.put("value", value);
        track("action", params);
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
