package analytics2;

/**
 * Callback that receives a single true or false result.
 */
public interface BooleanListener {
    // Implemented and called as onResult and as onComplete: each hands on to the other.
    public default void onResult(boolean result) { onComplete(result); }
    default void onComplete(boolean result) { onResult(result); }
}
