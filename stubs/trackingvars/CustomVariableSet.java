// Stand-in for the web-analytics tracker's custom variables (Matomo-style CustomVariables, renamed CustomVariableSet in
// the app's build): numbered name/value pairs written as JSON, e.g. {"1":["platform","ANDROID"]}.
package trackingvars;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;
import java.util.TreeMap;

public class CustomVariableSet {
    private final Map<Integer, String[]> variables = new TreeMap<>();

    public CustomVariableSet put(int index, String name, String value) {
        if (index > 0 && name != null && value != null) {
            variables.put(index, new String[]{name, value});
        }
        return this;
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            for (Map.Entry<Integer, String[]> entry : variables.entrySet()) {
                JSONArray pair = new JSONArray();
                pair.put(entry.getValue()[0]);
                pair.put(entry.getValue()[1]);
                json.put(String.valueOf(entry.getKey()), pair);
            }
        } catch (Exception ignored) {
        }
        return json.toString();
    }
}
