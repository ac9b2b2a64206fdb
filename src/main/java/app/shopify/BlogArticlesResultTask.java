/*
 * Runs the last step after blog articles are saved. On success it reads the stored articles from
 * the default Realm. If there are any, it calls the callback with true, the first result value,
 * the query string, and the hasMore flag kept in the field named cached. On failure it reports
 * under "getBlogArticleByIds" and calls the callback with false.
 */
package app.shopify;

import analytics2.AppSettings;
import storefront.ApiModels.GraphQuery;
import storefront.ApiResponse;
import io.realm.Realm;

public final class BlogArticlesResultTask implements Runnable {
    public final boolean success;
    public final ResultCallback callback;
    public final Object[] results;
    public final String query;
    public final boolean cached;
    public final GraphQuery context;
    public final ApiResponse response;

    public BlogArticlesResultTask(boolean success, ResultCallback cb, Object[] results, String query, boolean hasMore, GraphQuery query2, ApiResponse resp) {
        this.success = success;
        this.callback = cb;
        this.results = results;
        this.query = query;
        this.cached = hasMore;
        this.context = query2;
        this.response = resp;
    }

    @Override
    public final void run() {
        boolean ok = this.success;
        ResultCallback cb = this.callback;
        Object[] results = this.results;
        String query = this.query;
        boolean hasMore = this.cached;
        GraphQuery query2 = this.context;
        ApiResponse resp = this.response;
        if (ok) {
            // The finally block closes this Realm on both return paths.
            Realm realm = Realm.getDefaultInstance();
            try {
                AppSettings.getBlogArticles(realm);
                if (AppSettings.getBlogArticles(realm).size() > 0) {
                    // Only results[0] is passed on, so results must hold at least one element.
                    cb.onResult(true, results[0], query, hasMore);
                    return;
                }
                return;
            } finally {
                realm.close();
            }
        }
        RequestErrorReporter.reportFailure(query2, resp, "Shopify", "getBlogArticleByIds", null);
        cb.onResult(false);
    }
}
