package app.query;

import android.util.Log;

import androidx.annotation.Nullable;

import app.shopify.ValueCallback2;

/**
 * The start's callback of AppUtils.runWithToken after the stored customer login is restored: it
 * only notes whether the app maker's token was there.
 */
public final class CheckoutSuccessAction implements ValueCallback2 {
    public static final CheckoutSuccessAction INSTANCE = new CheckoutSuccessAction();

    private CheckoutSuccessAction() {
    }

    @Override
    public void onResult(boolean success, @Nullable Object... args) {
        Log.d("CheckoutSuccessAction", success ? "session token present" : "no session token");
    }
}
