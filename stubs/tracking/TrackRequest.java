// Stand-in for the web-analytics tracker's request (Matomo-style TrackMe, renamed TrackRequest in the app's build): the
// query parameters of one tracking request.
package tracking;

import java.util.LinkedHashMap;
import java.util.Map;

public class TrackRequest {
    private final Map<String, String> values = new LinkedHashMap<>();

    public synchronized TrackRequest set(TrackParam param, String value) {
        if (value == null) {
            values.remove(param.toString());
        } else {
            values.put(param.toString(), value);
        }
        return this;
    }

    public synchronized Map<String, String> toMap() {
        return new LinkedHashMap<>(values);
    }
}
