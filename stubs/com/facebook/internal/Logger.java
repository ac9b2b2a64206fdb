// Stand-in for com.facebook.internal.Logger (Facebook SDK): SDK log lines, written to the Android log under
// "FacebookSDK.<tag>" when the behavior is enabled (all are, unless turned off).
package com.facebook.internal;

import android.util.Log;

import com.facebook.LoggingBehavior;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

public final class Logger {
    private static final Set<LoggingBehavior> disabled = Collections.synchronizedSet(EnumSet.noneOf(LoggingBehavior.class));

    private Logger() {
    }

    public static void log(LoggingBehavior behavior, String tag, String message) {
        if (!disabled.contains(behavior)) {
            Log.d(tag.startsWith("FacebookSDK.") ? tag : "FacebookSDK." + tag, message);
        }
    }

    public static void setEnabled(LoggingBehavior behavior, boolean enabled) {
        if (enabled) {
            disabled.remove(behavior);
        } else {
            disabled.add(behavior);
        }
    }
}
