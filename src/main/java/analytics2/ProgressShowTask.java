/*
 * Shows the client's loading bar on the main thread when the status request succeeded.
 */
package analytics2;

import java.util.Objects;

public final class ProgressShowTask implements Runnable {
    public final CartWebViewClient client;
    public final boolean show;

    public ProgressShowTask(CartWebViewClient cartWebViewClient, boolean show) {
        this.client = cartWebViewClient;
        this.show = show;
    }

    @Override
    public final void run() {
        CartWebViewClient cartWebViewClient = this.client;
        boolean show = this.show;
        Objects.requireNonNull(cartWebViewClient);
        // A false flag does nothing, so the bar stays hidden.
        if (show) {
            cartWebViewClient.showLoadingBar();
        }
    }
}
