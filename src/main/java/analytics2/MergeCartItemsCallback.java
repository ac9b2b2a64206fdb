/*
 * Translates collection titles and copies them onto matching cart entries. On success the JSON in
 * args[0] is parsed against items and applied to updates by
 * WeglotTranslator.applyCollectionTranslations. Each translated title is then written onto every
 * entry of cartItems with the same id. The delegate gets true with cartItems on success, and false
 * with no data on failure.
 */
package analytics2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.model.CategoryModel;
import translation.ParsedValue;
import app.shopify.ResultCallback;

public final class MergeCartItemsCallback implements ResultCallback {
   public final ArrayList items;
   public final ArrayList updates;
   public final List cartItems;
   public final ResultCallback delegate;

   public MergeCartItemsCallback(ArrayList items, ArrayList updates, List cartItems, ResultCallback delegate) {
      this.items = items;
      this.updates = updates;
      this.cartItems = cartItems;
      this.delegate = delegate;
   }

   @Override
   public final void onResult(boolean status, Object[] args) {
     ArrayList items = this.items;
     List updates = this.updates;
     List cartItems = this.cartItems;
     ResultCallback callback = this.delegate;
     if (status) {
        System.currentTimeMillis();
        ArrayList<ParsedValue> parsed = WeglotTranslator.parseTranslations((JSONObject) args[0], items);
        WeglotTranslator.applyCollectionTranslations(updates, parsed);

        // Matching is a nested scan, so the cost is the size of updates times the size of
        // cartItems.
        for (CategoryModel updated : (List<CategoryModel>) updates) {
           for (CategoryModel existing : (List<CategoryModel>) cartItems) {
              // Ids are compared with equals, so entries match by value; if updates holds one id
              // twice, the later title wins.
              if (((CategoryModel) updated).getId().equals(existing.getId())) {
                 existing.setTitle(((CategoryModel) updated).getTitle());
              }
           }
        }

        System.currentTimeMillis();
        callback.onResult(true, cartItems);
     } else {
        // Unlike the sibling callbacks, failure reports false and passes no list.
        callback.onResult(false);
     }
  }
}
