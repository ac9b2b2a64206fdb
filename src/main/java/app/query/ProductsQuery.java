package app.query;

import java.util.List;

import com.shopify.graphql.support.ID;
import storefront.ApiModels;

/**
 * Selects one batch of products by id: nodes(ids:[...]){...on Product{...}}.
 */
public final class ProductsQuery implements ApiModels.QueryDefinition {
    public final List<ID> ids;

    public ProductsQuery(List<ID> ids) {
        this.ids = ids;
    }

    @Override
    public void buildQuery(ApiModels.GraphQuery query) {
        query.nodes(ids, new ProductNodes());
    }

    /** The product fragment of each node. */
    public static final class ProductNodes implements ApiModels.NodeDefinition {
        @Override
        public void define(ApiModels.NodeSelection node) {
            node.addFragment(new app.shopify.ProductQuery());
        }
    }
}
