package app.session;

import android.util.Log;

import androidx.annotation.Nullable;

import app.shopify.ValueCallback2;

/**
 * The start's callback of AppUtils.runWithToken for a session without a stored customer login: it
 * only notes whether the app maker's token was there.
 */
public final class GuestSessionAction implements ValueCallback2 {
    public static final GuestSessionAction INSTANCE = new GuestSessionAction();

    private GuestSessionAction() {
    }

    @Override
    public void onResult(boolean success, @Nullable Object... args) {
        Log.d("GuestSessionAction", success ? "session token present" : "no session token");
    }
}
