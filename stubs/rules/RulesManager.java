// Stand-in for the Facebook SDK's event rules manager (its restrictive-data rules, renamed rules.RulesManager in the
// app's build; an AAR not on the registries here): the rules loaded from the app's settings, by event name.
package rules;

import java.util.HashMap;
import java.util.Map;

public final class RulesManager {
    public static final RulesManager INSTANCE = new RulesManager();

    private final Map<String, String> rules = new HashMap<>();

    private RulesManager() {
    }

    public synchronized void setRules(Map<String, String> loaded) {
        rules.clear();
        rules.putAll(loaded);
    }

    /** The rule of an event (JSON text), or null. */
    public synchronized String getRule(String eventName) {
        return rules.get(eventName);
    }
}
