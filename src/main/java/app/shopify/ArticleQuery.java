/*
 * Appends a GraphQL selection to the shared query builder that fetches one article of one blog,
 * both found by handle. The constructor stores the two handles. buildQuery then writes the blog
 * field with its optional handle argument and the nested articleByHandle field. It adds the
 * article's content, author name, title, HTML content, tags, image id and URL, and store URL, and
 * closes each brace it opens.
 */
package app.shopify;

import java.util.HashSet;

import com.shopify.graphql.support.Query;
import storefront.ApiModels.ArticleSelection;
import storefront.ApiModels.BlogSelection;
import storefront.ApiModels.GraphQuery;
import storefront.ApiModels.ImageSelection;
import storefront.ApiModels.QueryDefinition;

public final class ArticleQuery implements QueryDefinition {
    public final String blogHandle;
    public final String articleHandle;

    public ArticleQuery(String str, String str2) {
        this.blogHandle = str;
        this.articleHandle = str2;
    }

    @Override
    public final void buildQuery(GraphQuery fetchClient) {
        final String str = this.blogHandle;
        final String articleHandle = this.articleHandle;
        fetchClient.startField("blog");
        final StringBuilder sb = fetchClient.builder;
        // z stays true while no argument has been written, so a null blog handle gives a bare blog
        // field with no parentheses.
        boolean z = true;
        final HashSet hashSet = new HashSet();
        if (str != null) {
            if (hashSet.add("handle")) {
                sb.append('(').append("handle").append(':');
                Query.appendQuotedString(fetchClient.builder, str);
                z = false;
            } else {
                throw new RuntimeException("Already specified argument handle");
            }
        }
        if (!z) {
            sb.append(')');
        }
        fetchClient.builder.append('{');
        final StringBuilder sb2 = fetchClient.builder;
        new BlogSelection(sb2).startField("articleByHandle");
        sb2.append("(handle:");
        // articleHandle must be non-null here, because toString on null throws
        // NullPointerException before anything more is appended.
        Query.appendQuotedString(sb2, articleHandle.toString());
        sb2.append(')');
        sb2.append('{');
        final ArticleSelection articleSelection = new ArticleSelection(sb2);
        articleSelection.startField("content");
        final HashSet hashSet2 = new HashSet();
        articleSelection.startField("authorV2");
        // StringBuilder.append returns the same builder, so append, sb3 and sb4 all point at sb2,
        // and the name selection goes straight after authorV2.
        final StringBuilder append = sb2.append('{');
        append.append("name");
        append.append('}');
        articleSelection.startField("title");
        articleSelection.startField("contentHtml");
        articleSelection.startField("tags");
        articleSelection.startField("image");
        final StringBuilder sb3 = sb2.append('{');
        final ImageSelection imageSelection = new ImageSelection(sb3);
        imageSelection.startField("id");
        imageSelection.addUrlField();
        final StringBuilder sb4 = sb3.append('}');
        articleSelection.startField("onlineStoreUrl");
        sb4.append('}');
        fetchClient.builder.append('}');
    }
}
