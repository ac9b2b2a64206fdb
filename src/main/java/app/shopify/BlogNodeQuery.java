/*
 * Fetches a blog's articles through the node field by global id, and as a Volley listener passes
 * the JSON reply to a result callback. The two constructors fill payload differently. The string
 * form, with an id and an articles argument, serves buildQuery. The callback form, with a label
 * used in error reports, serves onResponse. Each method casts payload to the type its constructor
 * stored.
 */
package app.shopify;

import com.android.volley.Response;

import org.json.JSONObject;

import com.shopify.graphql.support.Query;
import storefront.ApiModels.BlogSelection;
import storefront.ApiModels.GraphQuery;
import storefront.ApiModels.NodeSelection;
import storefront.ApiModels.QueryDefinition;

public final class BlogNodeQuery implements QueryDefinition, Response.Listener {
    public final String key;
    public final Object payload;

    public BlogNodeQuery(String str, String str2) {
        this.key = str;
        this.payload = str2;
    }

    public BlogNodeQuery(ResultCallback resultCallback, String str) {
        this.payload = resultCallback;
        this.key = str;
    }

    @Override
    public void buildQuery(GraphQuery graphQuery) {
        String str = this.key;
        String str2 = (String) this.payload;
        graphQuery.startField("node");
        graphQuery.builder.append("(id:");
        Query.appendQuotedString(graphQuery.builder, str);
        graphQuery.builder.append(')');
        graphQuery.builder.append('{');
        final StringBuilder sb = graphQuery.builder;
        new NodeSelection(sb).startInlineFragment("Blog");
        // ArticlesQuery writes the article fields and the str2 argument into the same builder,
        // inside the Blog inline fragment.
        new ArticlesQuery(str2).appendArticles(new BlogSelection(sb));
        sb.append('}');
        graphQuery.builder.append('}');
    }

    @Override
    public void onResponse(Object response) {
        ResultCallback resultCallback = (ResultCallback) this.payload;
        String str = this.key;
        JSONObject jSONObject = (JSONObject) response;

        try {
            // Any exception thrown by the success call is reported under key and turned into a
            // single failure call.
            resultCallback.onResult(true, jSONObject);
        } catch (Exception e) {
            RequestErrorReporter.reportFailure(str, e, "SearchSpring", "searchSpring", null);
            resultCallback.onResult(false);
        }
    }
}
