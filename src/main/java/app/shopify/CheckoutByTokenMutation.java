/*
 * Writes the checkoutCustomerAssociateV2 mutation text, naming the app's current checkout and the
 * given customer access token, followed by the shared checkout payload selection.
 */
package app.shopify;

import com.belrito.BelritoApplication;

import storefront.ApiModels;
import com.shopify.graphql.support.Query;

/**
 * Writes checkoutCustomerAssociateV2(checkoutId,customerAccessToken){checkout{...},checkoutUserErrors{...}}:
 * ties the current checkout to the customer of the given access token.
 */
public final class CheckoutByTokenMutation implements ApiModels.MutationDefinition {
    public final String token;

    public CheckoutByTokenMutation(String token) {
        this.token = token;
    }

    @Override
    public void buildMutation(ApiModels.MutationQuery mutation) {
        StringBuilder sb = mutation.builder;
        mutation.startField("checkoutCustomerAssociateV2");
        sb.append("(checkoutId:");
        // Reads the application's checkout when the mutation is built, so a checkout must exist by
        // then; with none, this line throws.
        Query.appendQuotedString(sb, BelritoApplication.instance.checkout.getId().toString());
        sb.append(",customerAccessToken:");
        Query.appendQuotedString(sb, token);
        sb.append(')');
        CheckoutPayloadFields.append(sb);
    }
}
