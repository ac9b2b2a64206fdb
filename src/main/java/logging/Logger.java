package logging;

import android.util.Log;

/**
 * The app's log writer: messages under a tag, written to the Android log.
 */
public final class Logger {
    public final String tag;

    private Logger(String tag) {
        this.tag = tag;
    }

    public static Logger tag(String tag) {
        return new Logger(tag);
    }

    public void info(String message) {
        Log.i(tag, message);
    }
}
