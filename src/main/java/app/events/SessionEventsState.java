package app.events;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The app events of one access-token/app pair: those waiting to be sent (accumulated) and those
 * of the request in flight. At most 1000 are kept; later ones are dropped.
 */
public class SessionEventsState {
    private static final int MAX_ACCUMULATED_LOG_EVENTS = 1000;

    public final String attributionIdentifiers;
    public final String anonymousAppDeviceGUID;
    public final List<JSONObject> accumulatedEvents = new ArrayList<>();
    private final List<JSONObject> inFlightEvents = new ArrayList<>();

    public SessionEventsState(String attributionIdentifiers, String anonymousAppDeviceGUID) {
        this.attributionIdentifiers = attributionIdentifiers;
        this.anonymousAppDeviceGUID = anonymousAppDeviceGUID;
    }

    public synchronized void addEvent(JSONObject event) {
        if (accumulatedEvents.size() + inFlightEvents.size() < MAX_ACCUMULATED_LOG_EVENTS) {
            accumulatedEvents.add(event);
        }
    }

    /** Events read back from the store are queued like new ones. */
    public synchronized void accumulatePersistedEvents(JSONObject event) {
        addEvent(event);
    }

    /** Moves the accumulated events into flight and returns them, or null when there are none. */
    public synchronized JSONArray startFlight() {
        if (accumulatedEvents.isEmpty()) {
            return null;
        }
        JSONArray events = new JSONArray();
        for (JSONObject event : accumulatedEvents) {
            events.put(event);
        }
        inFlightEvents.addAll(accumulatedEvents);
        accumulatedEvents.clear();
        return events;
    }

    /** Ends the flight; events that could not be sent go back to the accumulated ones. */
    public synchronized void clearInFlight(boolean moveToAccumulated) {
        if (moveToAccumulated) {
            accumulatedEvents.addAll(0, inFlightEvents);
        }
        inFlightEvents.clear();
    }

    /** Takes the accumulated events out of this state, for the store. */
    public synchronized List<JSONObject> takeAccumulatedEvents() {
        List<JSONObject> events = new ArrayList<>(accumulatedEvents);
        accumulatedEvents.clear();
        return events;
    }
}
