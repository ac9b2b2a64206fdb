package app.shopify;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.belrito.BelritoApplication;

import org.json.JSONObject;

import java.net.URLEncoder;

/** The search suggestions' requests (SearchQueryListener): their address and their queue. */
public final class RequestHelper {
    /** The suggestions' queue. */
    public static RequestQueue queue;

    /** The system property naming a host that replaces the search integration's hosts (its site id, its search domain). */
    public static final String HOST_PROPERTY = "search.host";

    private RequestHelper() {
    }

    public static RequestQueue getQueue() {
        if (queue == null) {
            queue = newQueue(BelritoApplication.instance);
        }
        return queue;
    }

    /**
     * A queue for the search integration's requests (suggestions, searches, category lists) that, while the
     * search.host property is set (for example "http://127.0.0.1:8123"), sends each https request to that host
     * instead, with the same path and query.
     */
    public static RequestQueue newQueue(Context context) {
        return Volley.newRequestQueue(context, new HurlStack(url -> {
            String host = System.getProperty(HOST_PROPERTY);
            if (TextUtils.isEmpty(host) || !url.startsWith("https://")) {
                return url;
            }
            int path = url.indexOf('/', "https://".length());
            return host + (path < 0 ? "" : url.substring(path));
        }));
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
