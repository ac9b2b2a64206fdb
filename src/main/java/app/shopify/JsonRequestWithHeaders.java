/*
 * Volley JSON object request whose getHeaders override returns a single content-type header
 * declaring JSON. Method, URL, body and listeners are left to the base class.
 */
package app.shopify;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.Map;

import org.json.JSONObject;

public class JsonRequestWithHeaders extends JsonObjectRequest {
    public JsonRequestWithHeaders(int method, String url, JSONObject jsonRequest, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
    }

    @Override
    public Map<String, String> getHeaders() {
        return analytics2.AppShortcuts.mapOf("content-type", "application/json");
    }
}
