package app.listeners2;

import com.belrito.base.activity.CommonBasketActivity;

import app.shopify.CompletionCallback;

/**
 * The answer on signing the stored customer in on the basket's checkout: signed in or not (a guest can
 * still check out), the checkout goes on through BasketLoginCallback.
 */
public final class CheckoutContinueCallback extends CompletionCallback {
    public final CommonBasketActivity.StockCheckCallback callback;
    public final boolean webCheckout;

    public CheckoutContinueCallback(CommonBasketActivity.StockCheckCallback callback, boolean webCheckout) {
        super(null);
        this.callback = callback;
        this.webCheckout = webCheckout;
    }

    @Override
    public void onResult(boolean success, Object... result) {
        new BasketLoginCallback(callback.owner, webCheckout).onResult(true);
    }
}
