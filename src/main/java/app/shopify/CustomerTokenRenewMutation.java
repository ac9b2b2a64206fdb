/*
 * Writes the customerAccessTokenRenew mutation for a token, selecting userErrors (field, message)
 * and the renewed customerAccessToken (accessToken, expiresAt). As a SelectionWritable it also
 * writes a Blog block whose article fields come from ArticlesQuery given the same string.
 */
package app.shopify;

import storefront.ApiModels;
import com.shopify.graphql.support.Query;

public final class CustomerTokenRenewMutation implements ApiModels.GraphWritable, ApiModels.SelectionWritable {
    public final String token;

    public CustomerTokenRenewMutation(String token) {
        this.token = token;
    }

    @Override
    public void writeSelection(ApiModels.SelectionWriter selection) {
        final String token = this.token;
        final ArticlesQuery articlesQuery = new ArticlesQuery(token);
        selection.openBlock("Blog");
        // The same string is passed to ArticlesQuery, and the closing brace appended next ends the
        // block that openBlock began.
        articlesQuery.appendArticles(new ApiModels.FieldsWriter(selection.builder));
        selection.builder.append('}');
    }

    @Override
    public void write(ApiModels.ApiRequest request) {
        StringBuilder builder;
        String token = this.token;
        request.startOperation("customerAccessTokenRenew");
        request.builder.append("(customerAccessToken:");
        // The token is written through Query.appendQuotedString, so it appears as a quoted string
        // argument. A null token fails here on toString.
        Query.appendQuotedString(request.builder, token.toString());
        request.builder.append(')');
        request.builder.append('{');
        builder = request.builder;
        builder.append("userErrors");
        builder.append('{');
        builder.append("field");
        builder.append(',');
        builder.append("message");
        builder.append('}');
        builder.append(',');
        builder.append("customerAccessToken");
        builder.append('{');
        builder.append("accessToken");
        builder.append(',');
        builder.append("expiresAt");
        builder.append('}');
        request.builder.append('}');
    }
}
