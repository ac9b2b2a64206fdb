package app.shopify;

import storefront.ApiModels;

/** What is selected on a checkout found by id: the checkout fields of CheckoutFieldsDefinition. */
public final class QueryFormat implements ApiModels.NodeDefinition {
    public static final QueryFormat INSTANCE = new QueryFormat();

    private QueryFormat() {
    }

    @Override
    public void define(ApiModels.NodeSelection node) {
        node.onCheckout(new CheckoutFieldsDefinition());
    }
}
