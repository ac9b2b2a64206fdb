/*
 * Same shape as ResultCallback: a success flag followed by optional, possibly null values.
 */
package app.shopify;

import androidx.annotation.Nullable;

public interface ValueCallback2 {
    void onResult(boolean success, @Nullable Object... args);
}
