/*
 * Applies a translation reply to a list of order items. Each entry typed "order" rewrites a title
 * inside the selected options of the item at its index, either on the option's row or on that
 * row's variant row. The list is then forwarded to the wrapped callback. A failed request forwards
 * it untouched, still flagged true.
 */
package analytics2;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import storefront.ApiModels;
import app.shopify.ResultCallback;
import translation.ParsedValue;

public class OrderTranslateCallback implements ResultCallback {
    public final ArrayList<ParsedValue> entries;

    public final List<ApiModels.OrderItem> items;

    public final ResultCallback callback;

    public OrderTranslateCallback(ArrayList<ParsedValue> src, List<ApiModels.OrderItem> dst, ResultCallback cb) {
        entries = src;
        items = dst;
        callback = cb;
    }

    @Override
    public void onResult(boolean ok, @Nullable Object... data) {
        if (ok) {
            // data[0] must be a JSONObject when ok is true; it is parsed against entries, the list
            // built for the request.
            JSONObject json = (JSONObject) data[0];
            ArrayList<ParsedValue> trans;
            trans = WeglotTranslator.parseWordTranslations(json, entries);

            for (ParsedValue pv : trans) {
                // Entries of any other type are skipped, as are "order" entries whose key is
                // neither keyName nor keyVariantType.
                if (!pv.type.equals("order")) {
                    continue;
                }
                if (pv.key.equals("keyName")) {
                    String txt = pv.translatedText;
                    // pv.index picks the item and pv.childIndex the option within its selection;
                    // either one out of range throws.
                    ApiModels.OrderItem item = items.get(pv.index);
                    List<ApiModels.OrderField> fields;
                    fields = item
                            .getOptions()
                            .getSelection()
                            .getOptions();
                    ApiModels.OrderField field = fields.get(pv.childIndex);
                    ApiModels.Node row = field.getRow();
                    // The title goes into the row's values map under whatever key keyOf returns
                    // for "title".
                    row.values.put(row.keyOf("title"), txt);
                } else if (pv.key.equals("keyVariantType")) {
                    String txt;
                    txt = pv.translatedText;
                    ApiModels.OrderItem item = items.get(pv.index);
                    List<ApiModels.OrderField> fields;
                    fields = item
                            .getOptions()
                            .getSelection()
                            .getOptions();
                    ApiModels.OrderField field = fields.get(pv.childIndex);
                    ApiModels.Node rawRow = field.getRow();
                    // keyVariantType entries use the same index and childIndex as keyName, but
                    // write the title one level down, on the option's variant row.
                    ApiModels.Node child = rawRow.getVariantRow();
                    child.values.put(child.keyOf("title"), txt);
                }
            }
            callback.onResult(true, items);
        } else {
            // Failure is reported as true as well, so the caller receives the untranslated items
            // rather than an error.
            callback.onResult(true, items);
        }
    }
}
