package app.query;

import android.util.Log;

import androidx.annotation.Nullable;

import app.shopify.ValueCallback2;

/**
 * The start's callback of AppUtils.runWithToken after a stored customer login could not be
 * restored (the customer is logged out): it only notes whether the app maker's token was there.
 */
public final class CheckoutFailureAction implements ValueCallback2 {
    public static final CheckoutFailureAction INSTANCE = new CheckoutFailureAction();

    private CheckoutFailureAction() {
    }

    @Override
    public void onResult(boolean success, @Nullable Object... args) {
        Log.d("CheckoutFailureAction", success ? "session token present" : "no session token");
    }
}
