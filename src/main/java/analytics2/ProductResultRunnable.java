/*
 * Stores a product through AppSettings and passes it to a callback: the first result element when
 * the call succeeded, otherwise the product held since construction.
 */
package analytics2;

import app.shopify.ResultCallback;
import model.ProductEntity;

public final class ProductResultRunnable implements Runnable {
    public final boolean success;
    public final Object[] results;
    public final ResultCallback callback;
    public final ProductEntity product;

    public ProductResultRunnable(boolean success, Object[] objects, ResultCallback resultCallback, ProductEntity productEntity) {
        this.success = success;
        this.results = objects;
        this.callback = resultCallback;
        this.product = productEntity;
    }

    @Override
    public final void run() {
        boolean isSuccess = this.success;
        Object[] objectArray = this.results;
        ResultCallback callback = this.callback;
        ProductEntity product = this.product;
        // The success path assumes results holds at least one ProductEntity; either way the
        // callback receives true along with the stored product.
        if (isSuccess) {
            AppSettings.updateProduct((ProductEntity) objectArray[0]);
            callback.onResult(true, objectArray[0]);
        } else {
            AppSettings.updateProduct(product);
            callback.onResult(true, product);
        }
    }
}
