package androidx.constraintlayout.core.state;

import android.util.Log;

import app.shopify.ValueCallback2;

/** The app's lambda run once the app maker's token is stored: it logs whether a token came. */
public final class h_2 implements ValueCallback2 {
    public static final h_2 k = new h_2();

    @Override
    public void onResult(boolean success, Object... args) {
        Log.d("Authenticate", success ? "token updated" : "no token");
    }
}
