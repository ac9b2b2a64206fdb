package app.query;

import storefront.AddressInput;
import storefront.ApiModels;

/**
 * Selects one product by its object id: the same product(id:"...") selection as ProductQuery.
 */
public final class ProductRefQuery implements ApiModels.QueryDefinition {
    public final AddressInput reference;

    public ProductRefQuery(AddressInput reference) {
        this.reference = reference;
    }

    @Override
    public void buildQuery(ApiModels.GraphQuery query) {
        new ProductQuery(reference == null ? null : reference.value).buildQuery(query);
    }
}
