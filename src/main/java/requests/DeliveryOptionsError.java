package requests;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.shopify.ResultCallback;

/**
 * Tells the callback that the delivery options could not be read, with the error's message.
 */
public final class DeliveryOptionsError implements Response.ErrorListener {
    public final ResultCallback callback;

    public DeliveryOptionsError(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        callback.onResult(false, error == null ? null : error.getMessage());
    }
}
