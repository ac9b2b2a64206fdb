/*
 * Applies translations to one ProductEntity and then passes the product on. On success it parses
 * args[0] as a JSONObject with WeglotTranslator against the requested keys. Entries of type
 * "product" then set the product's name or description, a variant type's name picked by
 * childIndex, or an option name picked by childIndex and grandchildIndex. It runs on the caller's
 * thread; unlike the list version, nothing is posted to the main looper.
 */
package analytics2;

import androidx.annotation.Nullable;

import app.shopify.ResultCallback;

import model.BasketItem;
import model.ItemOption;
import model.ProductEntity;
import model.VariantType;

import translation.ParsedValue;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

public class ProductJsonCallback implements ResultCallback {
    public final ArrayList keys;
    public final ProductEntity product;
    public final ResultCallback callback;

    public ProductJsonCallback(ArrayList keys, ProductEntity product, ResultCallback arrayCb) {
        this.keys = keys;
        this.product = product;
        this.callback = arrayCb;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... args) {
        // Only a successful result carries translations; on failure the product is passed on
        // untouched.
        if (success) {
            ArrayList keys = this.keys;
            Iterator<ParsedValue> it =
                    WeglotTranslator.parseWordTranslations((JSONObject) args[0], keys).iterator();
            while (it.hasNext()) {
                ParsedValue translationRespones = it.next();
                // Entries of other types are skipped. The index field is not read here, because
                // only one product is updated.
                if (translationRespones.type.equals("product")) {
                    if (translationRespones.key.equals("keyName")) {
                        String name = translationRespones.translatedText;
                        this.product.setName(name);
                    } else if (translationRespones.key.equals("keyDesc")) {
                        String description = translationRespones.translatedText;
                        this.product.setDescription(description);
                    } else if (translationRespones.key.equals("keyVariantType")) {
                        ((VariantType) this.product.getVariantTypes().get(translationRespones.childIndex)).setName(translationRespones.translatedText);
                    } else if (translationRespones.key.equals("keyVariantInfo")) {
                        ((ItemOption) ((BasketItem) this.product.getBasketItems().get(translationRespones.childIndex)).getOptions().
                                get(translationRespones.grandchildIndex)).setName(translationRespones.translatedText);
                    }
                }
            }
            this.callback.onResult(true, this.product);
            return;
        }
        // Failure is reported to the wrapped callback as true as well, so the caller always
        // continues with the product, untranslated in that case.
        this.callback.onResult(true, this.product);
    }
}
