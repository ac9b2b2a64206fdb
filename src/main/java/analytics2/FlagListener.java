package analytics2;

/**
 * Callback that receives a single boolean flag result.
 */
public interface FlagListener {
    // The code implements and calls this callback under four names: each one hands on to the next,
    // so an implementation of any one of them receives the calls made under the others.
    public default void onFlagResult(boolean result) { onComplete(result); }
    default void onComplete(boolean result) { onFinish(result); }
    default void onFinish(boolean result) { onDone(result); }
    default void onDone(boolean result) { onFlagResult(result); }
}
