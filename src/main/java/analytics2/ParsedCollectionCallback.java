/*
 * Result callback that applies fetched word translations to a customer profile before passing the
 * profile on. On success, args[0] must be a JSONObject; it is parsed against items into
 * ParsedValue entries, which applyFastActionTranslations applies to profile. Either way the
 * wrapped callback receives true and the profile, so after a failure the profile arrives
 * untranslated.
 */
package analytics2;

import androidx.annotation.Nullable;

import java.util.ArrayList;

import org.json.JSONObject;

import app.shopify.ResultCallback;
import models.CustomerProfile;
import translation.ParsedValue;

public class ParsedCollectionCallback implements ResultCallback {
    public final ArrayList items;
    public final CustomerProfile profile;
    public final ResultCallback callback;

    public ParsedCollectionCallback(ArrayList items, CustomerProfile profile, ResultCallback callback) {
        this.items = items;
        this.profile = profile;
        this.callback = callback;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onResult(boolean success, @Nullable Object... args) {
        if (success) {
            ArrayList<ParsedValue> values = WeglotTranslator.parseWordTranslations((JSONObject) args[0], items);
            WeglotTranslator.applyFastActionTranslations(profile, values);
            this.callback.onResult(true, profile);
        } else {
            this.callback.onResult(true, profile);
        }
    }
}
