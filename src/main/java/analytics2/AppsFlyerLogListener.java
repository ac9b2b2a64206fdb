/*
 * Receives the outcome of an AppsFlyer SDK request and only writes it to the Android log under the
 * tag "appssflyer", adding the error code and message on failure.
 */
package analytics2;

import android.util.Log;

import androidx.annotation.NonNull;

import com.appsflyer.attribution.AppsFlyerRequestListener;

import org.jetbrains.annotations.NotNull;

public class AppsFlyerLogListener implements AppsFlyerRequestListener {
    public AppsFlyerLogListener(AnalyticsTracker2 analyticsTracker2) {
    }

    @Override // com.appsflyer.attribution.AppsFlyerRequestListener
    public void onSuccess() {
        Log.i("appssflyer", "success");
    }

    @Override // com.appsflyer.attribution.AppsFlyerRequestListener
    public void onError(int code, @NonNull @NotNull String message) {
        // Both outcomes log at info level, so failures appear only where info-level entries are
        // shown.
        Log.i("appssflyer", "error " + code + " " + message);
    }
}
