package app.shop.query;

import app.shopify.ValueCallback2;

/**
 * The answer on loading the customer's profile after a login from a product's chat button, while the chat opens.
 * The screen has already moved on and the login has stored the customer, so nothing waits on this answer.
 */
public final class ProductDetailScreen implements ValueCallback2 {
    public static final ProductDetailScreen INSTANCE = new ProductDetailScreen();

    private ProductDetailScreen() {
    }

    @Override
    public void onResult(boolean success, Object... args) {
    }
}
