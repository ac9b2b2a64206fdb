/*
 * Appends a blog lookup that selects only the title, with the handle as the sole argument when it
 * is non-null.
 */
package app.shopify;

import java.util.HashSet;

import com.shopify.graphql.support.Query;
import storefront.ApiModels.BlogSelection;
import storefront.ApiModels.GraphQuery;
import storefront.ApiModels.QueryDefinition;

public final class BlogQuery implements QueryDefinition {
    public final String handle;

    public BlogQuery(String str) {
        this.handle = str;
    }

    @Override
    public void buildQuery(GraphQuery graphQuery) {
        final String str = this.handle;
        graphQuery.startField("blog");
        final StringBuilder sb = graphQuery.builder;
        // z marks that no argument was written; when the handle is null, the field is written
        // without parentheses.
        boolean z = true;
        // The set is new on each call, so the duplicate check fails only if handle were added
        // twice within this method.
        final HashSet hashSet = new HashSet();
        if (str != null) {
            if (hashSet.add("handle")) {
                sb.append('(').append("handle").append(':');
                Query.appendQuotedString(graphQuery.builder, str);
                z = false;
            } else {
                throw new RuntimeException("Already specified argument handle");
            }
        }
        if (!z) {
            sb.append(')');
        }
        graphQuery.builder.append('{');
        BlogSelection blogSelection = new BlogSelection(graphQuery.builder);
        blogSelection.startField("title");
        graphQuery.builder.append('}');
    }
}
