/*
 * Serves as the Volley error listener for the translation requests and also implements cj; each
 * role casts the three untyped fields differently.
 */
package analytics2;

import android.graphics.Bitmap;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.uxcam.internals.cj;
import com.uxcam.internals.fn;

import org.json.JSONObject;

import app.shopify.RequestErrorReporter;
import app.shopify.ResultCallback;

public final class RequestErrorListener implements Response.ErrorListener, cj {

    public final Object payload;
    public final Object tag;
    public final Object callback;

    public RequestErrorListener(Object payload, Object tag, Object callback) {
        this.payload = payload;
        this.tag = tag;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        JSONObject payload = (JSONObject) this.payload;
        String tag = (String) this.tag;
        ResultCallback callback = (ResultCallback) this.callback;
        RequestErrorReporter.reportFailure(payload, error, "LangShop", tag, null);
        callback.onResult(false);
        error.printStackTrace();
    }

    @Override
    public void a() {
        fn.b((fn) this.payload, (Bitmap) this.tag, (cj) this.callback);
    }
}
