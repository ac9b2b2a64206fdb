/*
 * Converts a storefront GraphQL response for a blog node into a list of Article objects, then
 * hands them to AppSettings.saveBlogArticles together with a MainThreadCallback that carries the
 * last edge cursor and the next-page flag. It runs as a Runnable. A response that is not a
 * ResponseBody, a missing node, or zero converted articles is reported under
 * "getBlogArticleByIds", and the callback gets false. On success the callback is not called here;
 * the MainThreadCallback passed to the save is left to deliver the result.
 */
package app.shopify;

import analytics2.AppSettings;
import storefront.ApiModels.ConnectionPage;
import storefront.ApiModels.Edge;
import storefront.ApiModels.GraphQuery;
import storefront.ApiModels.PageInfo;
import storefront.ApiModels.RootQuery;
import storefront.ApiResponse;
import storefront.ApiResponse.ResponseBody;
import io.realm.Realm;
import io.realm.RealmList;
import models.Article;
import models.ArticleTag;
import models.ArticleAuthor;

public final class BlogArticlesLoader implements Runnable {
    public final ApiResponse response;
    public final ResponseCallback callback;
    public final GraphQuery context;

    public BlogArticlesLoader(ApiResponse resp, ResponseCallback cb, GraphQuery query) {
        this.response = resp;
        this.callback = cb;
        this.context = query;
    }

    @Override
    public final void run() {
        ApiResponse resp = this.response;
        ResponseCallback cb = this.callback;
        GraphQuery query = this.context;
        if (resp instanceof ResponseBody) {
            String cursor;
            ResponseBody body = (ResponseBody) resp;
            boolean hasNextPage = false;
            RealmList<Article> nodes = null;
            // The node must exist before it is cast to ConnectionPage. Otherwise nodes stays null,
            // and the empty check below takes the failure path.
            if (!(body.result.data == null || ((RootQuery) body.result.data).getNode() == null)) {
                ConnectionPage results = (ConnectionPage) ((RootQuery) body.result.data).getNode();
                nodes = new RealmList<>();
                for (Edge edge : results.getArticles().getEdges()) {
                    // Each edge yields one Article. A field whose source value is null is left
                    // unset rather than written as null.
                    Article newBlog = new Article();
                    if (edge.getNode().getId() != null) {
                        newBlog.setId(edge.getNode().getId().toString());
                    }
                    if (edge.getNode().getTitle() != null) {
                        newBlog.setTitle(edge.getNode().getTitle());
                    }
                    if (edge.getNode().getImage() != null) {
                        newBlog.setImageUrl(edge.getNode().getImage().getSrc());
                    }
                    if (edge.getNode().getContent() != null) {
                        newBlog.setContent(edge.getNode().getContent());
                    }
                    if (edge.getNode().getPublishedAt() != null) {
                        newBlog.setPublishedAt(edge.getNode().getPublishedAt());
                    }
                    if (edge.getNode().getTags() != null) {
                        // Tags are rebuilt as new ArticleTag objects that hold only a name, so two
                        // equal tag strings give two separate entries.
                        RealmList<ArticleTag> tags = new RealmList<>();
                        for (String tag : edge.getNode().getTags()) {
                            ArticleTag tagDb = new ArticleTag();
                            tagDb.setName(tag);
                            tags.add(tagDb);
                        }
                        newBlog.setTags(tags);
                    }
                    if (edge.getNode().getAuthor() != null) {
                        // The author becomes a new ArticleAuthor holding the id as a string and
                        // the name.
                        ArticleAuthor vendor = new ArticleAuthor();
                        vendor.setId(edge.getNode().getAuthor().getId().toString());
                        vendor.setName(edge.getNode().getAuthor().getName());
                        newBlog.setAuthor(vendor);
                    }

                    nodes.add(newBlog);
                }
                if (!(body.result.data == null || ((RootQuery) body.result.data).getNode() == null)) {
                    // hasNextPage is read from the "pageInfo" entry of the articles connection.
                    // The null check repeats the one on the enclosing branch, which already holds
                    // here.
                    hasNextPage = ((PageInfo) ((ConnectionPage) ((RootQuery) body.result.data).getNode()).getArticles().get("pageInfo")).getHasNextPage().booleanValue();
                }
                // The cursor is the "cursor" value of the last edge, or null when there are no
                // edges. For example, with 3 edges it reads the edge at index 2. An empty edge
                // list also gives zero articles, so the null case ends on the failure path below.
                cursor = (((ConnectionPage) ((RootQuery) body.result.data).getNode()).getArticles().getEdges().size() > 0 ? ((ConnectionPage) ((RootQuery) body.result.data).getNode()).getArticles().getEdges().size() : 0) > 0 ? (String) ((Edge) ((ConnectionPage) ((RootQuery) body.result.data).getNode()).getArticles().getEdges().get(((ConnectionPage) ((RootQuery) body.result.data).getNode()).getArticles().getEdges().size() - 1)).get("cursor") : null;
            } else {
                cursor = null;
            }
            // nodes is null when the node was missing and empty when the page had no edges, and
            // both cases count as failure.
            if (nodes == null || nodes.size() <= 0) {
                RequestErrorReporter.reportFailure(query, resp, "Shopify", "getBlogArticleByIds", null);
                cb.onResult(false);
                return;
            }
            try (Realm realm = Realm.getDefaultInstance()) {
                // The save receives the cursor and hasNextPage so the next page can be requested
                // later. The conditional passes the cursor unchanged.
                AppSettings.saveBlogArticles(nodes, new MainThreadCallback(cb, cursor != null ? cursor : null, hasNextPage, query, resp));
            }
            return;
        }
        // Reached only when the response is not a ResponseBody.
        RequestErrorReporter.reportFailure(query, resp, "Shopify", "getBlogArticleByIds", null);
        cb.onResult(false);
    }
}
