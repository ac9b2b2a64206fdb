package app.tasks;

import analytics2.CartWebViewClient;
import analytics2.CheckoutWebViewClient;

/**
 * Runs after an alert's button. Kind 2 (CartWebViewClient) and kind 5 (CheckoutWebViewClient): the order
 * is placed and its success alert acknowledged, so the web cart or checkout closes.
 */
public final class DeferredCallback implements Runnable {
    public final Object target;
    public final int kind;

    public DeferredCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 2) {
            CartWebViewClient client = (CartWebViewClient) target;
            if (client.activity != null) {
                client.activity.finish();
            }
        } else if (kind == 5) {
            CheckoutWebViewClient client = (CheckoutWebViewClient) target;
            if (client.activity != null) {
                client.activity.finish();
            }
        }
    }
}
