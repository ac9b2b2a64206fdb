/*
 * Adapts a FlagListener to ResultCallback by forwarding only the success flag to onFlagResult and
 * dropping every extra value passed with it.
 */
package app.shopify;

import androidx.annotation.Nullable;

import analytics2.FlagListener;

public class CallbackAdapter implements ResultCallback {
    public final FlagListener callback;

    public CallbackAdapter(FlagListener callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... extras) {
        callback.onFlagResult(success);
    }
}
