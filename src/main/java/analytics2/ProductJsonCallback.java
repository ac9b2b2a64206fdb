package analytics2;

import androidx.annotation.Nullable;

import app.shopify.ResultCallback;

import model.BasketItem;
import model.ItemOption;
import model.ProductEntity;
import model.VariantType;

import translations.ParsedValue;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * Applies translations to one product on the calling thread, then passes it to the callback.
 */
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
        if (success) {
            ArrayList keys = this.keys;
            Iterator<ParsedValue> it =
                    WeglotTranslator.parseWordTranslations((JSONObject) args[0], keys).iterator();
            while (it.hasNext()) {
                ParsedValue translationRespones = it.next();
                if (translationRespones.type.equals("product")) {
                    if (translationRespones.key.equals("keyName")) {
                        String name = translationRespones.value;
                        this.product.setName(name);
                    } else if (translationRespones.key.equals("keyDesc")) {
                        String description = translationRespones.value;
                        this.product.setDescription(description);
                    } else if (translationRespones.key.equals("keyVariantType")) {
                        ((VariantType) this.product.getVariantTypes().get(translationRespones.variantIndex)).setName(translationRespones.value);
                    } else if (translationRespones.key.equals("keyVariantInfo")) {
                        ((ItemOption) ((BasketItem) this.product.getBasketItems().get(translationRespones.variantIndex)).getOptions().
                                get(translationRespones.optionIndex)).setName(translationRespones.value);
                    }
                }
            }
            this.callback.onResult(true, this.product);
            return;
        }
        // The callback receives true even on failure, with the product left untranslated.
        this.callback.onResult(true, this.product);
    }
}
