/*
 * Relays a result to another callback and forwards the objects only on success; a failure is
 * passed on with no objects, even if some were given.
 */
package app.shopify;

import androidx.annotation.Nullable;

/**
 * Plik reprezentuje obsługę wyniku callback
 */
public class PassThroughCallback implements ResultCallback {
    public final ResultCallback callback;

    public PassThroughCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(boolean z, @Nullable Object... objArr) {
        if (z) {
            this.callback.onResult(true, objArr);
        } else {
            this.callback.onResult(false);
        }
    }
}
