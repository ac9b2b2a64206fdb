/*
 * Bridges a translation response to a list of menu entries. On success the JSON in args[0] is
 * parsed against items and WeglotTranslator.applyMenuTranslations writes the results into target.
 * On failure target is left as it is. In both cases the delegate receives true with the same
 * target list.
 */
package analytics2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import translation.ParsedValue;
import app.shopify.ResultCallback;

public final class ApplyJsonListCallback implements ResultCallback {
   public final ArrayList items;
   public final List target;
   public final ResultCallback delegate;

   public ApplyJsonListCallback(ArrayList items, List target, ResultCallback delegate) {
      this.items = items;
      this.target = target;
      this.delegate = delegate;
   }

   @Override
   public final void onResult(boolean success, Object[] args) {
     ArrayList items = this.items;
     List target = this.target;
     ResultCallback callback = this.delegate;
     if (success) {
        // args[0] is cast to JSONObject, so a successful result must carry the response object
        // first.
        ArrayList<ParsedValue> parsed = WeglotTranslator.parseTranslations((JSONObject) args[0], items);
        WeglotTranslator.applyMenuTranslations(target, parsed);
        callback.onResult(true, target);
     } else {
        // The failure path still reports true, so the caller falls back to the untranslated
        // entries.
        callback.onResult(true, target);
     }
  }
}
