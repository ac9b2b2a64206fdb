package app.shopify;

import androidx.annotation.Nullable;

/**
 * The args array itself may be null, as the annotation allows, as well as empty.
 */
public interface ResultCallback {
    // Implemented and called as onResult, onComplete and onResponse (also through ResponseCallback):
    // each hands on to the next, so an implementation of any one receives the calls of the others.
    default void onResult(boolean success, @Nullable Object... args) { onComplete(success, args); }
    default void onComplete(boolean success, @Nullable Object... args) { onResponse(success, args); }
    default void onResponse(boolean success, @Nullable Object... args) { onResult(success, args); }
}
