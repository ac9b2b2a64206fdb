// Stand-in for the Facebook SDK's event rules manager (its restrictive-data rules, renamed rules.RulesManager in the
// app's build; an AAR not on the registries here): takes the rules loaded from the app's settings (no app event is
// sent here, so none is checked against them).
package rules;

import java.util.Map;

public final class RulesManager {
    public static final RulesManager INSTANCE = new RulesManager();

    private RulesManager() {
    }

    public void setRules(Map<String, String> loaded) {
    }
}
