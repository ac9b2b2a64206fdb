/*
 * Applies translated text to checkout line items once a translation request finishes, then hands
 * the list on to the next callback. The JSON in args[0] is turned into ParsedValue entries by
 * WeglotTranslator.parseWordTranslations. Each entry's index picks a row in target, and its key
 * decides whether the row's own title or its variant's title is overwritten. The delegate gets
 * true and the same target list whether or not translation succeeded, so callers need no separate
 * failure path.
 */
package analytics2;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import storefront.ApiModels;
import translation.ParsedValue;
import app.shopify.ResultCallback;

public class ApplyCheckoutLineItemsCallback implements ResultCallback {
   public final ArrayList items;
   public final List target;
   public final ResultCallback delegate;

   public ApplyCheckoutLineItemsCallback(ArrayList items, List target, ResultCallback delegate) {
      this.items = items;
      this.target = target;
      this.delegate = delegate;
   }

   @Override
   public void onResult(boolean success, @Nullable Object... args) {
     ArrayList items = this.items;
     List target = this.target;
     ResultCallback callback = this.delegate;
     if (success) {
        // args[0] must be the JSONObject response; items is the source list that the parser
        // matches it against.
        ArrayList<ParsedValue> parsed = WeglotTranslator.parseWordTranslations((JSONObject) args[0], items);

        for (ParsedValue update : parsed) {
           // Entries of any other type are ignored, so one response can carry translations for
           // several kinds of content.
           if (update.type.equals("checkoutLineItem")) {
              if (update.key.equals("keyName")) {
                 String translated = update.translatedText;
                 // update.index must be a valid position in target, or get throws; the text goes
                 // under the row's "title" key as resolved by getKey.
                 ApiModels.Node modified = (ApiModels.VariantRow)target.get(update.index);
                 modified.values.put(modified.getKey("title"), translated);
              } else {
                 String translated;
                 ApiModels.Node modified;
                 if (update.key.equals("keyVariantType")) {
                    translated = update.translatedText;
                    // "keyVariantType" writes into the row's variant node rather than the row, and
                    // keys other than these two change nothing.
                    modified = ((ApiModels.VariantRow)target.get(update.index)).getVariant();
                    modified.values.put(modified.getKey("title"), translated);
                 }
              }
           }
        }

        callback.onResult(true, target);
     } else {
        // On failure the list is passed on untouched and still flagged true, so the caller shows
        // the original text.
        callback.onResult(true, target);
     }

  }
}
