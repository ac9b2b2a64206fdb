/*
 * Writes a product(id:"...") field into the shared query builder. The braces are filled with the
 * product selection that app.shopify.ProductQuery defines.
 */
package app.query;

import storefront.ApiModels;
import com.shopify.graphql.support.Query;

/**
 * Selects one product by its id: product(id:"..."){...} with the product fields of
 * app.shopify.ProductQuery.
 */
public final class ProductQuery implements ApiModels.QueryDefinition {
    public final String productId;

    public ProductQuery(String productId) {
        this.productId = productId;
    }

    @Override
    public void buildQuery(ApiModels.GraphQuery query) {
        query.startField("product");
        query.builder.append("(id:");
        // The id is written quoted and escaped, so quotes in it cannot break the query text.
        Query.appendQuotedString(query.builder, productId);
        query.builder.append(')');
        query.builder.append('{');
        new app.shopify.ProductQuery().define(new ApiModels.ProductFields(query.builder));
        query.builder.append('}');
    }
}
