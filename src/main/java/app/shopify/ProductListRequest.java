package app.shopify;

import app.json.TypeHolder;
import app.models.ListItem;

import java.util.ArrayList;

/**
 * Subclassing fixes ArrayList<ListItem> in the class signature, where reflection can read the type
 * argument.
 */
public class ProductListRequest extends TypeHolder<ArrayList<ListItem>> {
    public ProductListRequest(ShopManager appStartupManager) {
    }
}
