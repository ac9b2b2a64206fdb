/*
 * Adapts a FlagListener to ResultCallback by forwarding only the boolean result; any extra args
 * passed to onResult are dropped.
 */
package app.shopify;

import androidx.annotation.Nullable;

import analytics2.FlagListener;

public class BooleanCallbackAdapter implements ResultCallback {
    public final FlagListener listener;

    public BooleanCallbackAdapter(FlagListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(boolean result, @Nullable Object... args) {
        listener.onFlagResult(result);
    }
}
