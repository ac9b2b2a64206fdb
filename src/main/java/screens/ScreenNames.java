package screens;

import app.shopify.ValueCallback2;

/**
 * The answer on loading the customer's profile after the login that the start asked for (from=serviceManager),
 * while the start screen opens. The screen has already moved on and the login has stored the customer, so
 * nothing waits on this answer.
 */
public final class ScreenNames implements ValueCallback2 {
    public static final ScreenNames INSTANCE = new ScreenNames();

    private ScreenNames() {
    }

    @Override
    public void onResult(boolean success, Object... args) {
    }
}
