package listeners;

import com.android.volley.Response;

import org.json.JSONObject;

import app.shopify.ResultCallback;

/**
 * Hands the checkout's delivery options (the JSON answer) to the callback with true. The kind is
 * the number its callers give.
 */
public final class DeliveryOptionsSuccess implements Response.Listener<JSONObject> {
    public final ResultCallback callback;
    public final int kind;

    public DeliveryOptionsSuccess(ResultCallback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void onResponse(JSONObject response) {
        callback.onResult(true, response);
    }
}
