package callbacks;

/**
 * A callback given two result values, called by ActivityInitRunnable for the kinds that are not a
 * screen.
 */
public interface ActionCallback {
    void onResult(Object first, Object second);
}
