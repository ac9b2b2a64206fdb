/*
 * Applies a translation reply to a single Order. Entries typed "page" with key keyName or keyDesc
 * replace its name or description. The same Order is then passed to the wrapped callback; on
 * failure it is passed on unchanged, still with true.
 */
package analytics2;

import androidx.annotation.Nullable;

import java.util.ArrayList;

import org.json.JSONObject;

import app.shopify.ResultCallback;
import model.Order;
import translation.ParsedValue;

public class PageTranslateCallback implements ResultCallback {
    public final ArrayList<ParsedValue> entries;
    public final Order page;
    public final ResultCallback callback;

    public PageTranslateCallback(ArrayList<ParsedValue> src, Order target, ResultCallback cb) {
        entries = src;
        page = target;
        callback = cb;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... args) {
        if (success) {
            JSONObject json = (JSONObject) args[0];
            ArrayList<ParsedValue> resultList = WeglotTranslator.parseWordTranslations(json, entries);

            Order targetPage = page;
            for (ParsedValue item : resultList) {
                // Entry indexes are not read here, since there is only one target; entries of
                // other types are skipped.
                if (!item.type.equals("page")) {
                    continue;
                }
                if (item.key.equals("keyName")) {
                    targetPage.setName(item.translatedText);
                } else if (item.key.equals("keyDesc")) {
                    targetPage.setDescription(item.translatedText);
                }
            }
            callback.onResult(true, targetPage);
        } else {
            callback.onResult(true, page);
        }
    }
}
