package androidx.constraintlayout.core.state;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import app.shopify.CheckoutFieldsDefinition;
import storefront.ApiModels;

/**
 * The app's merged lambdas: l and m select the checkout fields on a node found by id (the checkout
 * query and the checkout-by-token query); o is the filter that cancels every queued search request.
 */
public final class b_2 implements ApiModels.NodeDefinition, RequestQueue.RequestFilter {
    public static final b_2 l = new b_2(0);
    public static final b_2 m = new b_2(1);
    public static final b_2 o = new b_2(2);

    public final int kind;

    public b_2(int kind) {
        this.kind = kind;
    }

    @Override
    public void define(ApiModels.NodeSelection node) {
        node.onCheckout(new CheckoutFieldsDefinition());
    }

    @Override
    public boolean apply(Request<?> request) {
        return true;
    }
}
