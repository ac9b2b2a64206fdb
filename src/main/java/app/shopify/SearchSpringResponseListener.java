/*
 * Volley success listener that passes the JSON response straight to a ResponseCallback as
 * onResult(true, response). The stored request string is kept only for error reporting.
 */
package app.shopify;

import com.android.volley.Response;

import org.json.JSONObject;

public final class SearchSpringResponseListener implements Response.Listener {
    public final ResponseCallback f$0;
    public final String f$1;

    public SearchSpringResponseListener(ResponseCallback responseCallback, String request) {
        this.f$0 = responseCallback;
        this.f$1 = request;
    }

    @Override // com.android.volley.Response.Listener
    public final void onResponse(Object obj) {
        ResponseCallback responseCallback = this.f$0;
        String request = this.f$1;
        JSONObject response = (JSONObject) obj;
        // If the callback throws while handling success, it is logged and the callback gets
        // onResult(false) after onResult(true).
        try {
            responseCallback.onResult(true, response);
        } catch (Exception e) {
            // The report carries the stored request string and the exception thrown by the
            // callback, not a network error.
            RequestErrorReporter.reportFailure(request, e, "SearchSpring", "searchSpring", null);
            responseCallback.onResult(false);
        }
    }
}
