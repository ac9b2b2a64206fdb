/*
 * Writes a customerUpdate mutation into the query's shared StringBuilder. The quoted access token
 * and the customer input go in as arguments. A selection of the customer's contact fields and its
 * errors follows.
 */
package app.listeners2;

import storefront.ApiModels;
import com.shopify.graphql.support.Query;

/**
 * Builds customerUpdate for the customer of {@code accessToken} with the changed profile fields,
 * and selects the updated customer and its customerUserErrors.
 */
public final class CollectionRunnable implements ApiModels.MutationDefinition {
    public final String accessToken;
    public final ApiModels.AddressRequestBody customer;

    public CollectionRunnable(String accessToken, ApiModels.AddressRequestBody customer) {
        this.accessToken = accessToken;
        this.customer = customer;
    }

    @Override
    public void buildMutation(ApiModels.MutationQuery mutationQuery) {
        StringBuilder sb = mutationQuery.builder;
        // The field name is written first through the query, so the arguments appended below
        // follow it directly.
        mutationQuery.startField("customerUpdate");
        sb.append("(customerAccessToken:");
        // Query quotes and escapes the token, so it stays a single string literal.
        Query.appendQuotedString(sb, accessToken);
        sb.append(",customer:");
        customer.appendTo(sb);
        sb.append(')');
        sb.append('{');
        sb.append("customer");
        sb.append('{');
        sb.append("id,firstName,lastName,email,phone");
        sb.append('}');
        sb.append(',');
        sb.append("customerUserErrors");
        sb.append('{');
        sb.append("code,field,message");
        sb.append('}');
        // Closes the customerUpdate selection; all braces opened above must balance or the request
        // text is malformed.
        sb.append('}');
    }
}
