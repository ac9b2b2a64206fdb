/*
 * Each call returns a new mutable map; when both keys are equal, the second value replaces the
 * first.
 */
package helpers;

import java.util.HashMap;

/**
 * Small map builders for request headers.
 */
public final class MapHelper {
    private MapHelper() {
    }

    public static HashMap<String, String> hashMapOf(String key1, String value1, String key2, String value2) {
        HashMap<String, String> map = new HashMap<>();
        map.put(key1, value1);
        map.put(key2, value2);
        return map;
    }
}
