package cart;

import com.belrito.base.fragment.CommonShippingFragment;

import app.shopify.ShopifyApi;

/**
 * Retry of the no-internet alert of the shipping step (kind 2): sends the checkout's e-mail change
 * again.
 */
public final class CartActionTask implements Runnable {
    public final Object target;
    public final String value;
    public final int kind;

    public CartActionTask(Object target, String value, int kind) {
        this.target = target;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        CommonShippingFragment fragment = (CommonShippingFragment) target;
        ShopifyApi.fetchCustomerByEmail(value, new CommonShippingFragment.EmailChangeCallback(fragment));
    }
}
