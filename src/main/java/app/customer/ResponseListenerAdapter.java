package app.customer;

import com.android.volley.Response;

import org.json.JSONObject;

import app.shopify.ResultCallback;

/**
 * Hands a Volley response (the translation service's language settings) to a result callback
 * as a success.
 */
public final class ResponseListenerAdapter implements Response.Listener<JSONObject> {
    public final ResultCallback callback;

    public ResponseListenerAdapter(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject response) {
        callback.onResult(true, response);
    }
}
