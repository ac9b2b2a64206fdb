package app.shopify;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import app.shopify.CheckoutFieldsDefinition;
import storefront.ApiModels;

/**
 * The app's merged lambdas: CHECKOUT_BY_ID and CHECKOUT_BY_TOKEN select the checkout fields on a node found by id (the checkout
 * query and the checkout-by-token query); ALL_REQUESTS is the filter that cancels every queued search request.
 */
public final class RequestSelectors implements ApiModels.NodeDefinition, RequestQueue.RequestFilter {
    public static final RequestSelectors CHECKOUT_BY_ID = new RequestSelectors(0);
    public static final RequestSelectors CHECKOUT_BY_TOKEN = new RequestSelectors(1);
    public static final RequestSelectors ALL_REQUESTS = new RequestSelectors(2);

    public final int kind;

    public RequestSelectors(int kind) {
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
