/*
 * Writes the articles selection of a storefront GraphQL blog query straight into the query's
 * shared StringBuilder. The arguments fix a page size of 10, sort by publish date in reverse, and
 * add an after cursor when one was given. The selection asks for page info and each edge's cursor.
 * For each article node it asks for the author name, HTML content, title, tags, store URL, and
 * image URL and id. Tokens are appended in a fixed order, so the brace pairs must stay matched.
 */
package app.shopify;

import storefront.ApiModels.Arguments;
import com.shopify.graphql.support.Query;
import storefront.ApiModels.ArticleQuery;
import storefront.ApiModels.ArticleSortKeys;
import storefront.ApiModels.BlogQuery;
import storefront.ApiModels.ImageQuery;

public final class ArticlesQuery {
    /**
     * Null for the first page. When set, it is written as a quoted after argument so the page
     * starts past that cursor.
     */
    public final String afterCursor;

    public ArticlesQuery(String str) {
        this.afterCursor = str;
    }

    public final void appendArticles(BlogQuery blogQuery) {
        String str = this.afterCursor;

        blogQuery.startField("articles");
        Arguments arguments = blogQuery.new ArticlesArguments(blogQuery.builder);

        Integer first = 10;
        if (first != null) {
            arguments.addArgument("first");
            blogQuery.builder.append(first);
        }
        ArticleSortKeys sortKey = ArticleSortKeys.PUBLISHED_AT;
        if (sortKey != null) {
            arguments.addArgument("sortKey");
            blogQuery.builder.append(sortKey.toString());
        }
        Boolean reverse = true;
        if (reverse != null) {
            arguments.addArgument("reverse");
            blogQuery.builder.append(reverse);
        }
        if (str != null) {
            arguments.addArgument("after");
            Query.appendQuotedString(blogQuery.builder, str);
        }
        // Arguments records whether any argument was written, and the closing parenthesis is added
        // only in that case.
        if (!arguments.empty) {
            arguments.builder.append(')');
        }
        // Opens the articles selection, giving
        // articles{pageInfo{hasNextPage,hasPreviousPage},edges{cursor,node{...}}}.
        blogQuery.builder.append('{');
        StringBuilder sb = blogQuery.builder;
        sb.append("pageInfo");

        sb.append('{');

        sb.append("hasNextPage");
        sb.append(',');

        sb.append("hasPreviousPage");
        sb.append('}');

        sb.append(',');
        sb.append("edges");

        sb.append('{');

        sb.append("cursor");
        sb.append(',');

        sb.append("node");

        sb.append('{');
        // ArticleQuery and ImageQuery wrap this same builder, so the fields they start land inside
        // the node and image braces written here.
        ArticleQuery articleQuery = new ArticleQuery(sb);
        articleQuery.startField("authorV2");

        sb.append('{');

        sb.append("name");

        sb.append('}');
        articleQuery.startField("contentHtml");
        articleQuery.startField("title");
        articleQuery.startField("tags");
        articleQuery.startField("onlineStoreUrl");

        articleQuery.startField("image");

        sb.append('{');

        ImageQuery imageQuery = new ImageQuery(sb);
        imageQuery.addUrlField();

        imageQuery.startField("id");

        sb.append('}');

        // These closers end node, then edges, then the articles block opened after the arguments.
        sb.append('}');

        sb.append('}');

        blogQuery.builder.append('}');
    }
}
