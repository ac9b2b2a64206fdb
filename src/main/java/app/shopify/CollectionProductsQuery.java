/*
 * Builds a query for one page of products in a collection, found by its global id through the node
 * field and an inline Collection fragment. The constructor values map onto the products arguments:
 * count to first, after as the page cursor, then reverse and the sort key. The page's fields come
 * from PageQueryBuilder.KIND_9.
 */
package app.shopify;

import app.events.PageQueryBuilder;
import com.shopify.graphql.support.Query;
import storefront.ApiModels.CollectionSelection;
import storefront.ApiModels.GraphQuery;
import storefront.ApiModels.NodeSelection;
import storefront.ApiModels.ProductConnectionSelection;
import storefront.ApiModels.ProductSortKey;
import storefront.ApiModels.QueryDefinition;

public final class CollectionProductsQuery implements QueryDefinition {
    public final String id;
    public final int count;
    public final String after;
    public final boolean reverse;
    public final ProductSortKey filter;

    public CollectionProductsQuery(String str, int i, String str2, boolean z, ProductSortKey productSortKey) {
        this.id = str;
        this.count = i;
        this.after = str2;
        this.reverse = z;
        this.filter = productSortKey;
    }

    @Override
    public final void buildQuery(GraphQuery graphQuery) {
        final String str = this.id;
        int i = this.count;
        String str2 = this.after;
        boolean z = this.reverse;
        ProductSortKey sortKey = this.filter;
        graphQuery.startField("node");
        graphQuery.builder.append("(id:");
        Query.appendQuotedString(graphQuery.builder, str);
        graphQuery.builder.append(')');
        graphQuery.builder.append('{');
        final StringBuilder sb = graphQuery.builder;
        new NodeSelection(sb).startInlineFragment("Collection");
        CollectionSelection collectionSelection = new CollectionSelection(sb);
        PageQueryBuilder pageQuery = PageQueryBuilder.KIND_9;
        collectionSelection.startField("products");
        final CollectionSelection.ProductsArguments arguments = collectionSelection.new ProductsArguments(sb);
        arguments.first(i);
        arguments.after(str2);
        arguments.reverse(z);
        arguments.sortKey(sortKey);
        // The arguments object tracks whether any argument was written, and the closing
        // parenthesis is added only in that case.
        if (!arguments.empty) {
            arguments.builder.append(')');
        }
        sb.append('{');
        pageQuery.appendPageFields(new ProductConnectionSelection(sb));
        // Closes the products selection, then the block of the inline fragment, then the node
        // block opened above.
        sb.append('}');
        sb.append('}');
        graphQuery.builder.append('}');
    }
}
