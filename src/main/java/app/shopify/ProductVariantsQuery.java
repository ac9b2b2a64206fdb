/*
 * Writes a request for one page of a collection's products into the query builder. The collection
 * goes in by quoted id. Its products field gets its arguments one at a time through
 * ProductsArguments, and inside it PageQueryBuilder.KIND_9 writes the page fields. The page size
 * comes from AppUtils and the cursor continues from the previous page; sort and filters are added
 * only when given.
 */
package app.shopify;

import java.util.List;

import analytics2.AppUtils;
import app.events.PageQueryBuilder;
import model.SortOption;
import storefront.ApiModels;
import storefront.ApiModels.CollectionSelection;
import storefront.ApiModels.GraphQuery;
import storefront.ApiModels.ProductConnectionSelection;
import com.shopify.graphql.support.Query;

/**
 * Builds collection(id:"..."){products(first,after,sortKey,reverse,filters){...}} for one page of
 * a collection's products, narrowed by the chosen filters.
 */
public final class ProductVariantsQuery implements ApiModels.QueryDefinition {
    public final String collectionId;
    public final List<ApiModels.ProductFilter> filters;
    public final String cursor;
    public final SortOption sort;

    public ProductVariantsQuery(String collectionId, List<ApiModels.ProductFilter> filters, String cursor, SortOption sort) {
        this.collectionId = collectionId;
        this.filters = filters;
        this.cursor = cursor;
        this.sort = sort;
    }

    @Override
    public void buildQuery(GraphQuery query) {
        StringBuilder sb = query.builder;
        query.startField("collection");
        sb.append("(id:");
        Query.appendQuotedString(sb, collectionId);
        sb.append(')');
        sb.append('{');
        CollectionSelection collection = new CollectionSelection(sb);
        collection.startField("products");
        CollectionSelection.ProductsArguments arguments = collection.new ProductsArguments(sb);
        arguments.first(AppUtils.getPageSize());
        arguments.after(cursor);
        if (sort != null) {
            arguments.sortKey(sort.sortKey);
            arguments.reverse(sort.reverse);
        }
        if (filters != null && !filters.isEmpty()) {
            arguments.filters(filters);
        }
        // The closing parenthesis is written only when the empty flag is false, so it matches the
        // opening that the argument calls wrote. Writing it every time would unbalance the text
        // when no argument was added.
        if (!arguments.empty) {
            arguments.builder.append(')');
        }
        sb.append('{');
        PageQueryBuilder.KIND_9.appendPageFields(new ProductConnectionSelection(sb));
        sb.append('}');
        // The first brace closes the products selection and the second closes the collection
        // selection opened above.
        sb.append('}');
    }
}
