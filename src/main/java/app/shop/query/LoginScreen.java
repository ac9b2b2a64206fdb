package app.shop.query;

import app.shopify.ValueCallback2;

/**
 * The answer on loading the customer's profile after a login that goes on to its from-screen (loyalty, orders,
 * checkout). The screen has already moved on and the login has stored the customer, so nothing waits on this
 * answer.
 */
public final class LoginScreen implements ValueCallback2 {
    public static final LoginScreen INSTANCE = new LoginScreen();

    private LoginScreen() {
    }

    @Override
    public void onResult(boolean success, Object... args) {
    }
}
