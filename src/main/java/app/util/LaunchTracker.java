package app.util;

import android.util.Log;

/**
 * Remembers what opened the app this session: a product, a category, or the text of a push
 * message.
 */
public final class LaunchTracker {
    private static LaunchTracker instance;

    public String launchId;
    public String launchType;

    public static synchronized LaunchTracker getInstance() {
        if (instance == null) {
            instance = new LaunchTracker();
        }
        return instance;
    }

    /** type is PRODUCT, CATEGORY or TEXT. */
    public void trackLaunch(String id, String type) {
        launchId = id;
        launchType = type;
        Log.i("LaunchTracker", "launched from " + type + " " + id);
    }
}
