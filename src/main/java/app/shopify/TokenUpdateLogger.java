package app.shopify;

import android.util.Log;

import app.shopify.ValueCallback2;

/** The app's lambda run once the app maker's token is stored: it logs whether a token came. */
public final class TokenUpdateLogger implements ValueCallback2 {
    public static final TokenUpdateLogger INSTANCE = new TokenUpdateLogger();

    @Override
    public void onResult(boolean success, Object... args) {
        Log.d("Authenticate", success ? "token updated" : "no token");
    }
}
