/*
 * Groups app events by access-token/app pair; adding under a pair already present appends to its
 * list in order, as equal pairs find the same list.
 */
package app.events;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * App events kept on disk between flushes, by access-token/app pair.
 */
public class PersistedEvents {
    public final HashMap<AccessTokenAppIdPair, List<JSONObject>> events = new HashMap<>();

    public void addEvents(AccessTokenAppIdPair pair, List<JSONObject> appEvents) {
        List<JSONObject> list = events.get(pair);
        if (list == null) {
            list = new ArrayList<>();
            events.put(pair, list);
        }
        list.addAll(appEvents);
    }
}
