/*
 * Result callback that applies fetched word translations to a product list before passing the list
 * on. On success, args[0] must be a JSONObject; it is parsed against items, and
 * applyMenuTranslations applies the results to products. Either way the wrapped callback receives
 * true and the products, so after a failure they arrive untranslated.
 */
package analytics2;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.shopify.ResultCallback;
import translation.ParsedValue;

public class ParsedProductListCallback implements ResultCallback {
    public final ArrayList items;
    public final List products;
    public final ResultCallback callback;

    public ParsedProductListCallback(ArrayList items, List products, ResultCallback callback) {
        this.items = items;
        this.products = products;
        this.callback = callback;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onResult(boolean success, @Nullable Object... args) {
        if (success) {
            ArrayList<ParsedValue> values = WeglotTranslator.parseWordTranslations((JSONObject) args[0], items);
            WeglotTranslator.applyMenuTranslations(products, values);
            this.callback.onResult(true, products);
        } else {
            this.callback.onResult(true, products);
        }
    }
}
