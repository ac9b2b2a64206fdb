// Stand-in for com.facebook.internal.Logger (Facebook SDK): SDK log lines, written to the Android log under
// "FacebookSDK.<tag>".
package com.facebook.internal;

import android.util.Log;

import com.facebook.LoggingBehavior;

public final class Logger {
    private Logger() {
    }

    public static void log(LoggingBehavior behavior, String tag, String message) {
        Log.d(tag.startsWith("FacebookSDK.") ? tag : "FacebookSDK." + tag, message);
    }
}
