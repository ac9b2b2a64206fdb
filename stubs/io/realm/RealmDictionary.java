// Stand-in for Realm's io.realm.RealmDictionary: a map field of a stored object, keyed by String, here a java.util map.
package io.realm;

import java.util.HashMap;
import java.util.Map;

public class RealmDictionary<V> extends HashMap<String, V> {
    public RealmDictionary(Map<String, V> values) {
        super(values);
    }
}
