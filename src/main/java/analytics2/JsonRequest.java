/*
 * A Volley JSON object request that passes its arguments through unchanged but sends Content-type
 * application/json as its only header.
 */
package analytics2;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.Map;

import org.json.JSONObject;

public class JsonRequest extends JsonObjectRequest {
    public JsonRequest(int method, String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
    }

    @Override
    public Map<String, String> getHeaders() {
        // Replaces the base headers instead of adding to them.
        return AppShortcuts.mapOf("Content-type", "application/json");
    }
}
