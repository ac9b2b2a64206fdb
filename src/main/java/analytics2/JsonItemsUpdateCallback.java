/*
 * Bridges a translation response to a customer profile. On success the JSON in args[0] is parsed
 * against items and WeglotTranslator.applyFastActionTranslations updates target. On failure the
 * profile is left unchanged. In both cases the delegate receives true with that same profile.
 */
package analytics2;

import java.util.ArrayList;

import org.json.JSONObject;

import models.CustomerProfile;
import translation.ParsedValue;
import app.shopify.ResultCallback;

public final class JsonItemsUpdateCallback implements ResultCallback {
    public final ArrayList items;
    public final CustomerProfile target;
    public final ResultCallback delegate;

    public JsonItemsUpdateCallback(ArrayList items, CustomerProfile target, ResultCallback delegate) {
        this.items = items;
        this.target = target;
        this.delegate = delegate;
    }

    @Override
    public final void onResult(boolean status, Object[] args) {
        ArrayList items = this.items;
        CustomerProfile target = this.target;
        ResultCallback delegate = this.delegate;
        if (status) {
            ArrayList<ParsedValue> updates = WeglotTranslator.parseTranslations((JSONObject) args[0], items);
            WeglotTranslator.applyFastActionTranslations(target, updates);
            delegate.onResult(true, target);
        } else {
            // Failure still reports true with the untouched profile, so the caller continues with
            // untranslated text.
            delegate.onResult(true, target);
        }
    }
}
