package app.shopify;

import analytics2.ProductsListener;

/** The app's lambda (kind 4): the product list gets an empty load after a failed search. */
public final class EmptySearchResultTask implements Runnable {
    public final Object target;
    public final int kind;

    public EmptySearchResultTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        ((ProductsListener) target).onProductsLoaded(null, null, null, null, null, 0);
    }
}
