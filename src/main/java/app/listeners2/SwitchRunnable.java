/*
 * Runnable holding four untyped values whose meaning depends on the kind given at construction.
 * Kind 0 handles a failed preview authentication on the scan screen: it reports the failure,
 * stores the preview token with hasPreview set to false, hides the preview views and clears the
 * preview state. Any other kind passes the four values to a static call.
 */
package app.listeners2;

import android.view.View;
import android.content.Context;

import app.shopify.RequestErrorReporter;

import com.belrito.base.activity.ScanActivity;
import com.uxcam.internals.hi;
import com.uxcam.internals.ii;

import io.swagger.client.ApiException;
import io.swagger.client.model.AuthenticateDto;

import java.util.concurrent.CountDownLatch;

public final class SwitchRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public SwitchRunnable(Object obj, Object obj2, Object obj3, Object obj4, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.fourth = obj4;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ScanActivity.PreviewAuthCallback callback = (ScanActivity.PreviewAuthCallback) this.first;
                AuthenticateDto authenticateDto = (AuthenticateDto) this.second;
                ApiException apiException = (ApiException) this.third;
                String str = (String) this.fourth;
                // Progress is hidden before the failure is reported.
                callback.this$0.progressLayout.setVisibility(View.GONE);
                // The failure report receives the request object, the exception, a fixed endpoint
                // path and the string from the fourth value.
                RequestErrorReporter.reportFailure(authenticateDto, apiException, "AcmeStore", "/authenticate/preview", str);
                ScanActivity scanActivity = callback.this$0;
                // apply writes the preferences asynchronously, so the views below are updated
                // without waiting for the write to disk.
                scanActivity.preferences.edit().putString("previewAccessToken", scanActivity.previewToken).putBoolean("hasPreview", false)
                        .apply();
                scanActivity.previewLayout.setVisibility(View.GONE);
                scanActivity.previewButton.setVisibility(View.GONE);
                scanActivity.updatePreviewState(null);
                return;
            default:
                hi.a((hi) this.first, (ii) this.second, (Context) this.third, (CountDownLatch) this.fourth);
                return;
        }
    }
}
