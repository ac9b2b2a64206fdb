package app.shopify;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.belrito.BelritoApplication;

import org.json.JSONObject;

import java.net.URLEncoder;

/** The search suggestions' requests (SearchQueryListener): their address and their queue. */
public final class RequestHelper {
    /** The suggestions' queue (a test may give it a stack that points at a local server). */
    public static RequestQueue queue;

    private RequestHelper() {
    }

    public static RequestQueue getQueue() {
        if (queue == null) {
            queue = Volley.newRequestQueue(BelritoApplication.instance);
        }
        return queue;
    }

    /** The suggestions of {@code text} at {@code baseUrl}. */
    public static String buildSuggestUrl(String text, String baseUrl) {
        try {
            return baseUrl + "/api/suggest/query?q=" + URLEncoder.encode(text != null ? text : "", "UTF-8");
        } catch (Exception e) {
            return baseUrl + "/api/suggest/query";
        }
    }

    /** Reads the suggestions at {@code url}; the callback gets (true, JSONObject) or the error path's call. */
    public static void requestSuggestions(String url, ResponseCallback callback) {
        getQueue().add(new JsonObjectRequest(Request.Method.GET, url, (JSONObject) null,
                new BlogNodeQuery(callback, url), new SearchSpringErrorListener(url, callback)));
    }
}
