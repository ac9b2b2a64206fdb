/*
 * Writes the checkoutShippingAddressUpdateV2 mutation for the application's current checkout, with
 * the stored address as the shippingAddress argument. It asks back for the checkout fields defined
 * by CheckoutFieldsDefinition and for the code, field and message of each checkout user error.
 */
package app.shopify;

import com.belrito.BelritoApplication;

import com.shopify.graphql.support.ID;
import com.shopify.graphql.support.Query;
import storefront.ApiModels.CheckoutSelection;
import storefront.ApiModels.MailingAddressInput;
import storefront.ApiModels.MutationDefinition;
import storefront.ApiModels.MutationQuery;

public final class ShippingAddressMutation implements MutationDefinition {
    public final Object address;

    public ShippingAddressMutation(Object obj) {
        this.address = obj;
    }

    @Override
    public void buildMutation(MutationQuery mutationQuery) {
        // The address must be a MailingAddressInput and a checkout must already exist on the
        // application instance, or the cast or the getId call fails before anything is written.
        final MailingAddressInput addressInput = (MailingAddressInput) this.address;
        final ID checkoutId = BelritoApplication.instance.checkout.getId();
        mutationQuery.startField("checkoutShippingAddressUpdateV2");
        mutationQuery.builder.append("(shippingAddress:");
        addressInput.appendTo(mutationQuery.builder);
        mutationQuery.builder.append(",checkoutId:");
        Query.appendQuotedString(mutationQuery.builder, checkoutId.toString());
        mutationQuery.builder.append(')');
        mutationQuery.builder.append('{');
        final StringBuilder sb = mutationQuery.builder;
        final CheckoutFieldsDefinition checkoutFields = new CheckoutFieldsDefinition();
        sb.append("checkout");
        sb.append('{');
        checkoutFields.define(new CheckoutSelection(sb));
        sb.append('}');
        sb.append(',');
        sb.append("checkoutUserErrors");
        // append is the same builder as sb, so the error fields and the closing brace all land
        // inside checkoutUserErrors.
        final StringBuilder append = sb.append('{');
        append.append("code");
        append.append(',');
        append.append("field");
        sb.append(',').append("message").append('}');
        mutationQuery.builder.append('}');
    }
}
