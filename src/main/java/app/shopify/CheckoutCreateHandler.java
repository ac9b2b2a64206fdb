/*
 * Writes the checkoutCreate mutation with an input object that holds at most the e-mail, followed
 * by the shared checkout payload selection.
 */
package app.shopify;

import storefront.ApiModels;
import com.shopify.graphql.support.Query;

/**
 * Writes checkoutCreate(input:{email}){checkout{...},checkoutUserErrors{...}}: a new checkout for
 * the given e-mail (left out when there is none).
 */
public final class CheckoutCreateHandler implements ApiModels.MutationDefinition {
    public final String email;

    public CheckoutCreateHandler(String email) {
        this.email = email;
    }

    @Override
    public void buildMutation(ApiModels.MutationQuery mutation) {
        StringBuilder sb = mutation.builder;
        mutation.startField("checkoutCreate");
        sb.append("(input:{");
        // With a null e-mail the input stays empty, giving checkoutCreate(input:{}).
        if (email != null) {
            sb.append("email:");
            Query.appendQuotedString(sb, email);
        }
        sb.append("})");
        CheckoutPayloadFields.append(sb);
    }
}
