/*
 * Receives the checkout status requested by CartWebViewClient.onPageFinished. It posts a
 * ProgressShowTask with the success flag to the main looper, because showLoadingBar changes a
 * view. The arguments are not used.
 */
package analytics2;

import android.os.Handler;
import android.os.Looper;

import app.shopify.ValueCallback2;

import java.util.Objects;

public final class ProgressCallback implements ValueCallback2, app.progress.ProgressController {
    public final CartWebViewClient client;

    public ProgressCallback(CartWebViewClient cartWebViewClient) {
        this.client = cartWebViewClient;
    }

    @Override
    public final void onResult(boolean success, Object[] args) {
        CartWebViewClient cartWebViewClient = this.client;
        Objects.requireNonNull(cartWebViewClient);
        new Handler(Looper.getMainLooper()).post(new ProgressShowTask(cartWebViewClient, success));
    }
}
