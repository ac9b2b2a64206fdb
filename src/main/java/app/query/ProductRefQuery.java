package app.query;

import com.shopify.graphql.support.ID;
import storefront.ApiModels;

/**
 * Selects one product by its object id: the same product(id:"...") selection as ProductQuery.
 */
public final class ProductRefQuery implements ApiModels.QueryDefinition {
    public final ID reference;

    public ProductRefQuery(ID reference) {
        this.reference = reference;
    }

    @Override
    public void buildQuery(ApiModels.GraphQuery query) {
        new ProductQuery(reference == null ? null : reference.toString()).buildQuery(query);
    }
}
