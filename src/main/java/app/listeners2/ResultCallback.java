package app.listeners2;

import model.SortOption;
import analytics2.ProductsListener;

public interface ResultCallback {
    /**
     * Called with a result code, a text value, a sort option and the listener for the products.
     */
    void onResult(int i, String string, SortOption sortOption, ProductsListener productsListener);
}
