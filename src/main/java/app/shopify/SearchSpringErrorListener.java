/*
 * Volley error listener for a search request. It files a failure report with the stored request
 * string and the VolleyError, then tells the ResponseCallback the request failed. Because the
 * report comes first, it is filed even if the callback throws.
 */
package app.shopify;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class SearchSpringErrorListener implements Response.ErrorListener {
    public final String f$0;
    public final ResponseCallback f$1;

    public SearchSpringErrorListener(String request, ResponseCallback responseCallback) {
        this.f$0 = request;
        this.f$1 = responseCallback;
    }

    @Override // com.android.volley.Response.ErrorListener
    public final void onErrorResponse(VolleyError volleyError) {
        String request = this.f$0;
        ResponseCallback responseCallback = this.f$1;
        RequestErrorReporter.reportFailure(request, volleyError, "SearchSpring", "searchSpring", null);
        responseCallback.onResult(false);
    }
}
