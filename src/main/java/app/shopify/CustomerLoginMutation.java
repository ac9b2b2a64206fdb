/*
 * Appends the customerAccessTokenCreate field to the mutation's shared builder, and the input
 * writes its own GraphQL object between the parentheses. The selection asks for the token with its
 * expiry, plus the customer user errors that CustomerLoginCallback checks.
 */
package app.shopify;

import storefront.ApiModels;

/**
 * Writes customerAccessTokenCreate(input:{email,password}){customerAccessToken{...},customerUserErrors{...}}.
 */
public final class CustomerLoginMutation implements ApiModels.MutationDefinition {
    public final ApiModels.CustomerLoginInput input;

    public CustomerLoginMutation(ApiModels.CustomerLoginInput input) {
        this.input = input;
    }

    @Override
    public void buildMutation(ApiModels.MutationQuery mutation) {
        StringBuilder sb = mutation.builder;
        mutation.startField("customerAccessTokenCreate");
        sb.append("(input:");
        input.appendTo(sb);
        sb.append(')');
        sb.append("{customerAccessToken{accessToken,expiresAt},customerUserErrors{code,field,message}}");
    }
}
