/*
 * Holds one string and uses it two ways: as the email of a customerRecover mutation, and as the
 * argument for CustomerQuery when building a root query.
 */
package app.shopify;

import com.shopify.graphql.support.Query;
import storefront.ApiModels;

public final class CustomerRecoverQuery implements ApiModels.MutationDefinition, ApiModels.RootQueryDefinition {
    public final String argument;

    public CustomerRecoverQuery(String str) {
        this.argument = str;
    }

    @Override
    public void appendRecoverMutation(ApiModels.MutationBuilder mutationBuilder) {
        String str = this.argument;
        mutationBuilder.startField("customerRecover");
        // Produces customerRecover(email:"…"){customerUserErrors{code,field,message}}, with the
        // email quoted by Query.appendQuotedString.
        mutationBuilder.builder.append("(email:");
        Query.appendQuotedString(mutationBuilder.builder, str.toString());
        mutationBuilder.builder.append(')');
        mutationBuilder.builder.append('{');
        StringBuilder sb = mutationBuilder.builder;
        sb.append("customerUserErrors").append('{').append("code").append(',');
        sb.append("field").append(',').append("message").append('}');
        mutationBuilder.builder.append('}');
    }

    @Override
    public void appendQuery(ApiModels.GraphQuery rootQuery) {
        // Builds the root query with a new CustomerQuery given the same string.
        new app.customer.CustomerQuery(this.argument).buildQuery(rootQuery);
    }
}
