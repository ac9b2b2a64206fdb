package queries;

import storefront.ApiModels;

/**
 * The product fields selected on each node of a products-by-ids query: ...on Product{...}.
 */
public final class ProductsByIdsQuery implements ApiModels.NodeDefinition {
    public static final ProductsByIdsQuery INSTANCE = new ProductsByIdsQuery();

    @Override
    public void define(ApiModels.NodeSelection node) {
        node.addFragment(new app.shopify.ProductQuery());
    }
}
