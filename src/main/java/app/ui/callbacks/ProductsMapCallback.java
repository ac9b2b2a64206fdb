package app.ui.callbacks;

import java.util.HashMap;
import java.util.List;

import analytics2.BooleanListener;
import app.shopify.ResultCallback;
import model.ProductEntity;

/**
 * The stored products of a list of ids: puts each into the map under its id, then tells the
 * listener whether any was found.
 */
public final class ProductsMapCallback implements ResultCallback {
    public final HashMap map;
    public final BooleanListener listener;

    public ProductsMapCallback(HashMap map, BooleanListener listener) {
        this.map = map;
        this.listener = listener;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResult(boolean success, Object... args) {
        if (success && args != null && args.length > 0 && args[0] instanceof List) {
            for (Object item : (List) args[0]) {
                if (item instanceof ProductEntity) {
                    map.put(((ProductEntity) item).getId(), item);
                }
            }
        }
        listener.onResult(success);
    }
}
