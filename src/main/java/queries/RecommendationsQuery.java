/*
 * Builds a productRecommendations query for one product id. After __typename and id, ProductQuery
 * writes the product selection into the same builder through a ProductFields wrapper, and the
 * closing brace ends that selection.
 */
package queries;

import app.shopify.ProductQuery;
import com.shopify.graphql.support.ID;
import storefront.ApiModels;
import com.shopify.graphql.support.Query;

/**
 * The products the storefront recommends for a product: productRecommendations(productId:"...") with the
 * product fields the app stores.
 */
public final class RecommendationsQuery implements ApiModels.QueryDefinition {
    public final ID productId;

    public RecommendationsQuery(ID productId) {
        this.productId = productId;
    }

    @Override
    public void buildQuery(ApiModels.GraphQuery query) {
        query.field("productRecommendations");
        StringBuilder builder = query.builder;
        builder.append("(productId:");
        // productId must be non-null; its string form becomes the quoted argument.
        Query.appendQuotedString(builder, productId.toString());
        builder.append("){__typename,id");
        new ProductQuery().define(new ApiModels.ProductFields(builder));
        builder.append('}');
    }
}
