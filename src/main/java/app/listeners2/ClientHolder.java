package app.listeners2;

import analytics2.CartWebViewClient;

/**
 * Holds the cart web view client whose activity a script result is handed back to (see
 * JsResultCallback).
 */
public class ClientHolder {
    public final CartWebViewClient outer;

    public ClientHolder(CartWebViewClient outer) {
        this.outer = outer;
    }
}
