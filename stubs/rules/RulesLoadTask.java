// Stand-in for the Facebook SDK's rules loading task (renamed rules.RulesLoadTask in the app's build; an AAR not on
// the registries here): reads the "restrictive_data_filter_params" object of the app's fetched settings into
// RulesManager.
package rules;

import com.facebook.FacebookSdk;
import com.facebook.internal.FetchedAppSettingsManager;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class RulesLoadTask implements Runnable {
    public static final RulesLoadTask INSTANCE = new RulesLoadTask();

    private RulesLoadTask() {
    }

    @Override
    public void run() {
        String applicationId = FacebookSdk.getApplicationId();
        if (applicationId == null) {
            return;
        }
        JSONObject settings = FetchedAppSettingsManager.INSTANCE.getAppSettingsWithoutQuery(applicationId);
        JSONObject params = settings == null ? null : settings.optJSONObject("restrictive_data_filter_params");
        Map<String, String> rules = new HashMap<>();
        if (params != null) {
            Iterator<String> keys = params.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                rules.put(key, params.optString(key));
            }
        }
        RulesManager.INSTANCE.setRules(rules);
    }
}
