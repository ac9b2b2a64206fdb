package services;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.belrito.BelritoApplication;

import org.json.JSONObject;

import java.net.URLEncoder;

import analytics2.AppUtils;
import app.shopify.RequestHelper;
import app.shopify.ResultCallback;
import model.FeatureFlags;
import model.SortOption;

/**
 * Fetches one page of a category's product list from the search integration (the site id of the
 * "searchspring" integration names its host).
 */
public final class ProductListApi {
    /** The queue of the list requests. */
    public static RequestQueue queue;

    private ProductListApi() {
    }

    /** The address of page {@code page} (counted from 0) of {@code category}, {@code size} items a page, in the sort. */
    public static String buildRequestUrl(String category, SortOption sort, int page, int size) {
        StringBuilder url = new StringBuilder(String.valueOf(AppUtils.buildBaseUrl(FeatureFlags.getSiteId())))
                .append("/search?collection=").append(encode(category))
                .append("&page=").append(page + 1)
                .append("&resultsPerPage=").append(size);
        if (sort != null && sort.sortKey != null) {
            url.append("&sort=").append(encode(sort.sortKey.toString()))
                    .append("&reverse=").append(Boolean.TRUE.equals(sort.reverse));
        }
        return url.toString();
    }

    /** Requests {@code url}; the callback gets (true, JSONObject) or (false, message). */
    public static void fetch(String url, final ResultCallback callback) {
        if (queue == null) {
            queue = RequestHelper.newQueue(BelritoApplication.instance);
        }
        queue.add(new JsonObjectRequest(Request.Method.GET, url, (JSONObject) null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                callback.onResult(true, new Object[]{response});
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onResult(false, new Object[]{String.valueOf(error.getMessage())});
            }
        }));
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text != null ? text : "", "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
