/*
 * Applies a translation response to a list of products on the main thread, where
 * ProductUpdateCallback posts it. Each parsed entry of type "product" uses index to pick the
 * product in the list, then updates its name or description, a variant type name at childIndex, or
 * an option name at childIndex and grandchildIndex. The list is updated in place and then passed
 * to the wrapped callback.
 */
package analytics2;

import app.shopify.ResultCallback;

import model.BasketItem;
import model.ItemOption;
import model.ProductEntity;
import model.VariantType;

import translation.ParsedValue;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public final class ProductUpdateTask implements Runnable {
    public final boolean success;
    public final Object[] args;
    public final ArrayList keys;
    public final List variants;
    public final ResultCallback callback;

    public ProductUpdateTask(boolean success, Object[] args, ArrayList keys, List list,
                             ResultCallback arrayCb) {
        this.success = success;
        this.args = args;
        this.keys = keys;
        this.variants = list;
        this.callback = arrayCb;
    }

    @Override
    public final void run() {
        boolean success = this.success;
        Object[] args = this.args;
        ArrayList keys = this.keys;
        List list = this.variants;
        ResultCallback arrayCb = this.callback;
        if (success) {
            // args[0] must be a JSONObject; the keys tell the parser which texts were requested.
            Iterator<ParsedValue> it =
                    WeglotTranslator.parseWordTranslations((JSONObject) args[0], keys).iterator();
            while (it.hasNext()) {
                ParsedValue translationRespones = it.next();
                if (translationRespones.type.equals("product")) {
                    if (translationRespones.key.equals("keyName")) {
                        String name = translationRespones.translatedText;
                        ((ProductEntity) list.get(translationRespones.index)).setName(name);
                    } else if (translationRespones.key.equals("keyDesc")) {
                        String description = translationRespones.translatedText;
                        ((ProductEntity) list.get(translationRespones.index)).setDescription(description);
                    } else if (translationRespones.key.equals("keyVariantType")) {
                        ((VariantType) ((ProductEntity) list.get(translationRespones.index)).getVariantTypes().
                                get(translationRespones.childIndex)).setName(translationRespones.translatedText);
                    } else if (translationRespones.key.equals("keyVariantInfo")) {
                        ((ItemOption) ((BasketItem) ((ProductEntity) list.get(translationRespones.index)).getBasketItems().
                                get(translationRespones.childIndex)).getOptions().
                                get(translationRespones.grandchildIndex)).setName(translationRespones.translatedText);
                    }
                }
            }
            arrayCb.onResult(true, list);
            return;
        }
        // Failure also reports true, with the list unchanged.
        arrayCb.onResult(true, list);
    }
}
