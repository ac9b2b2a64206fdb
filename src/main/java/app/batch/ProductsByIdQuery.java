package app.batch;

import java.util.List;

import app.query.ProductsQuery;
import com.shopify.graphql.support.ID;
import storefront.ApiModels;

/**
 * Selects the products of the given ids in one request: nodes(ids:[...]){...on Product{...}}.
 * The kind is the number its callers give; every kind selects the same fields.
 */
public final class ProductsByIdQuery implements ApiModels.QueryDefinition {
    public final List<ID> ids;
    public final int kind;

    public ProductsByIdQuery(List<ID> ids, int kind) {
        this.ids = ids;
        this.kind = kind;
    }

    @Override
    public void buildQuery(ApiModels.GraphQuery query) {
        query.nodes(ids, new ProductsQuery.ProductNodes());
    }
}
