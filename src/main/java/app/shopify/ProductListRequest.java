/*
 * Captures the generic type ArrayList<ListItem> as a Gson TypeToken for list deserialization.
 */
package app.shopify;

import com.google.gson.reflect.TypeToken;
import app.models.ListItem;

import java.util.ArrayList;

public class ProductListRequest extends TypeToken<ArrayList<ListItem>> {
    public ProductListRequest(ShopManager appStartupManager) {
    }
}
