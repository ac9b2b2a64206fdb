package app.shopify;

/**
 * Receives the user's confirmation of a question (a "YES" answer).
 */
public interface ConfirmationHandler {
    void onConfirmed();
}
