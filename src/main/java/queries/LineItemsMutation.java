/*
 * Builds a checkoutCreate mutation. startField writes the field name, the caller's input writes
 * itself as the only argument, and CheckoutPayloadFields appends the shared selection of the
 * checkout and its user errors.
 */
package queries;

import storefront.ApiModels;

/**
 * Writes checkoutCreate(input:{buyerIdentity,lineItems}){checkout{...},checkoutUserErrors{...}}: a
 * checkout holding the cart's lines for the buyer's country.
 */
public final class LineItemsMutation implements ApiModels.MutationDefinition {
    public final ApiModels.CheckoutLineItemsInput input;

    public LineItemsMutation(ApiModels.CheckoutLineItemsInput input) {
        this.input = input;
    }

    @Override
    public void buildMutation(ApiModels.MutationQuery mutation) {
        StringBuilder sb = mutation.builder;
        mutation.startField("checkoutCreate");
        sb.append("(input:");
        input.appendTo(sb);
        sb.append(')');
        // Appended after the closing parenthesis so that the selection follows the argument list.
        app.shopify.CheckoutPayloadFields.append(sb);
    }
}
