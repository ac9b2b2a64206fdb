/*
 * Result callback that applies fetched word translations to a list of orders before passing the
 * list on. On success, args[0] must be a JSONObject; it is parsed against items, and
 * applyShowcaseTranslations applies the results to orders. Either way the wrapped callback
 * receives true and the orders, so after a failure they arrive untranslated.
 */
package analytics2;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.shopify.ResultCallback;
import translation.ParsedValue;

public class ParsedOrderListCallback implements ResultCallback {
    public final ArrayList items;
    public final List orders;
    public final ResultCallback callback;

    public ParsedOrderListCallback(ArrayList items, List orders, ResultCallback callback) {
        this.items = items;
        this.orders = orders;
        this.callback = callback;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onResult(boolean success, @Nullable Object... args) {
        if (success) {
            ArrayList<ParsedValue> values = WeglotTranslator.parseWordTranslations((JSONObject) args[0], items);
            WeglotTranslator.applyShowcaseTranslations(orders, values);
            this.callback.onResult(true, orders);
        } else {
            this.callback.onResult(true, orders);
        }
    }
}
