/*
 * Receives an outcome flag plus optional values, which may be absent or null.
 */
package app.shopify;

import androidx.annotation.Nullable;

public interface ResultCallback {
    void onResult(boolean success, @Nullable Object... args);
}
