package queries;

import app.shopify.ProductQuery;
import storefront.AddressInput;
import storefront.ApiModels;
import storefront.GraphQlWriter;

/**
 * The products the storefront recommends for a product: productRecommendations(productId:"...") with the
 * product fields the app stores.
 */
public final class RecommendationsQuery implements ApiModels.QueryDefinition {
    public final AddressInput productId;

    public RecommendationsQuery(AddressInput productId) {
        this.productId = productId;
    }

    @Override
    public void buildQuery(ApiModels.GraphQuery query) {
        query.field("productRecommendations");
        StringBuilder builder = query.builder;
        builder.append("(productId:");
        GraphQlWriter.appendQuotedString(builder, productId.value);
        builder.append("){__typename,id");
        new ProductQuery().define(new ApiModels.ProductFields(builder));
        builder.append('}');
    }
}
