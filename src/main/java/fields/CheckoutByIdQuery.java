package fields;

import app.shopify.CheckoutFieldsDefinition;
import storefront.ApiModels;

/**
 * The checkout fields selected on a node found by id: ...on Checkout{...}.
 */
public final class CheckoutByIdQuery implements ApiModels.NodeDefinition {
    public static final CheckoutByIdQuery INSTANCE = new CheckoutByIdQuery();

    @Override
    public void define(ApiModels.NodeSelection node) {
        node.onCheckout(new CheckoutFieldsDefinition());
    }
}
