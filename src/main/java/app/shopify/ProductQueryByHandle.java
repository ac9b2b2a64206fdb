/*
 * Appends one top-level product field to the query. The handle is quoted through
 * Query.appendQuotedString, which escapes quotes inside it, and ProductQuery writes the product's
 * field selection inside the braces.
 */
package app.shopify;

import storefront.ApiModels;
import com.shopify.graphql.support.Query;

/**
 * Selects one product by its handle: product(handle:"..."){...}.
 */
public final class ProductQueryByHandle implements ApiModels.QueryDefinition {
    public final String handle;

    public ProductQueryByHandle(String handle) {
        this.handle = handle;
    }

    @Override
    public void buildQuery(ApiModels.GraphQuery query) {
        StringBuilder sb = query.builder;
        query.startField("product");
        sb.append("(handle:");
        Query.appendQuotedString(sb, handle);
        sb.append("){");
        new ProductQuery().define(new ApiModels.ProductFields(sb));
        sb.append('}');
    }
}
