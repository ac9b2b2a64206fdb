package maps;

import java.util.HashMap;

/**
 * Builds the parameter map of a push analytics event from two key/value pairs.
 */
public final class ParamMapBuilder {

    private ParamMapBuilder() {
    }

    public static HashMap<String, Object> build(String key1, Object value1, String key2, Object value2) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(key1, value1);
        map.put(key2, value2);
        return map;
    }
}
