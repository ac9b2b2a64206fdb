package analytics2;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.model.CategoryModel;
import app.shopify.ResultCallback;
import translation.ParsedValue;

/**
 * Writes the Weglot translations of collection names into the categories in place, then hands the
 * same list on; a failed request is passed on as a failure so the caller falls back to its list.
 */
public class CollectionTranslateCallback implements ResultCallback {
    public final ArrayList<ParsedValue> entries;
    public final List<CategoryModel> categories;
    public final ResultCallback callback;

    public CollectionTranslateCallback(ArrayList<ParsedValue> entries, List<CategoryModel> categories, ResultCallback callback) {
        this.entries = entries;
        this.categories = categories;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... args) {
        if (success) {
            ArrayList<ParsedValue> parsed = WeglotTranslator.parseWordTranslations((JSONObject) args[0], entries);
            WeglotTranslator.applyCollectionTranslations(categories, parsed);
            callback.onResult(true, categories);
        } else {
            callback.onResult(false);
        }
    }
}
