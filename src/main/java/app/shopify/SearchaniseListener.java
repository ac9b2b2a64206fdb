/*
 * Serves two unrelated callbacks through one class, with f$0 typed as Object and cast by whichever
 * method runs. As a BooleanListener it treats f$0 as a ShopManager and posts a ShippingErrorTask
 * with the string and 1 to the main thread, ignoring the result value. As a Volley listener it
 * treats f$0 as a ResponseCallback and forwards the JSON response. Each instance must be built
 * with the object type its role expects.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.Response;

import java.util.Objects;

import org.json.JSONObject;

import analytics2.BooleanListener;
import app.ui.callbacks.ShippingErrorTask;

public final class SearchaniseListener implements Response.Listener, BooleanListener {
    public final Object f$0;
    public final String f$1;

    public SearchaniseListener(Object obj, String str) {
        this.f$0 = obj;
        this.f$1 = str;
    }

    @Override // analytics2.BooleanListener
    public void onResult(boolean success) {
        ShopManager appStartupManager = (ShopManager) this.f$0;
        String str = this.f$1;
        Objects.requireNonNull(appStartupManager);
        new Handler(Looper.getMainLooper()).post(new ShippingErrorTask(appStartupManager, str, 1));
    }

    @Override // com.android.volley.Response.Listener
    public void onResponse(Object obj) {
        ResponseCallback responseCallback = (ResponseCallback) this.f$0;
        String str = this.f$1;
        JSONObject response = (JSONObject) obj;
        try {
            responseCallback.onResult(true, response);
        } catch (Exception e) {
            // If the callback throws on success, the failure is reported with the stored string
            // and the callback then also gets onResult(false).
            RequestErrorReporter.reportFailure(str, e, "BoostSearch", "searhaniseRequest", null);
            responseCallback.onResult(false);
        }
    }
}
