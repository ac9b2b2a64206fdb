/*
 * Writes a search field into the query's shared StringBuilder: first the arguments, then a
 * selection of the total count, the filters with their values, the paging flag and the product
 * nodes. Sort, types and filters are optional and add arguments only when present. The selection
 * for each product node comes from ProductQuery, added as a fragment.
 */
package app.shopify;

import java.util.List;

import analytics2.AppUtils;
import model.SortOption;
import storefront.ApiModels;
import storefront.ApiModels.GraphQuery;
import com.shopify.graphql.support.Query;

/**
 * Builds search(query,first,after,sortKey,reverse,types,productFilters){...} for one page of
 * search results: the total count, the filters, the paging and the products found.
 */
public final class SearchQuery implements ApiModels.QueryDefinition {
    public final String text;
    public final SortOption sort;
    public final String cursor;
    public final List<ApiModels.SearchType> types;
    public final List<ApiModels.ProductFilter> filters;

    public SearchQuery(String text, SortOption sort, String cursor, List<ApiModels.SearchType> types, List<ApiModels.ProductFilter> filters) {
        this.text = text;
        this.sort = sort;
        this.cursor = cursor;
        this.types = types;
        this.filters = filters;
    }

    @Override
    public void buildQuery(GraphQuery query) {
        StringBuilder sb = query.builder;
        query.startField("search");
        // Arguments writes into the same builder as the query. Its empty flag decides whether the
        // closing parenthesis is written below, so arguments must go only through this helper.
        ApiModels.Arguments arguments = new ApiModels.Arguments(sb);
        arguments.query(text);
        arguments.first(AppUtils.getPageSize());
        arguments.after(cursor);
        // A null sort leaves out both sortKey and reverse, never just one of them.
        if (sort != null) {
            arguments.sortKey(sort.sortKey);
            arguments.reverse(sort.reverse);
        }
        // Types are written whenever the list is non-null, even when it is empty. Filters are
        // skipped when they are empty as well as when they are null.
        if (types != null) {
            arguments.addArgument("types");
            ApiModels.Writer.appendInput(sb, types);
        }
        if (filters != null && !filters.isEmpty()) {
            arguments.addArgument("productFilters");
            ApiModels.Writer.appendInput(sb, filters);
        }
        if (!arguments.empty) {
            sb.append(')');
        }
        sb.append('{');
        sb.append("totalCount");
        sb.append(',');
        sb.append("productFilters");
        sb.append("{id,type,label,values{id,input,label,count}}");
        sb.append(',');
        sb.append("pageInfo{hasNextPage}");
        sb.append(',');
        // This line opens two braces, edges and node. Together with the search brace opened above,
        // the three closing braces below close node, edges and search, in that order.
        sb.append("edges{cursor,node{__typename");
        new ApiModels.NodeSelection(sb).addFragment(new ProductQuery());
        sb.append('}');
        sb.append('}');
        sb.append('}');
    }
}
