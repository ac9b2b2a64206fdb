/*
 * Appends the payload shared by the checkout mutations: the full checkout selection, then the user
 * errors with their code, field and message.
 */
package app.shopify;

import storefront.ApiModels;

/**
 * The payload selection of the checkout mutations: {checkout{...},checkoutUserErrors{code,field,message}}.
 */
public final class CheckoutPayloadFields {
    private CheckoutPayloadFields() {
    }

    public static void append(StringBuilder sb) {
        sb.append("{checkout{");
        new CheckoutFieldsDefinition().define(new ApiModels.CheckoutSelection(sb));
        sb.append("},checkoutUserErrors{code,field,message}}");
    }
}
