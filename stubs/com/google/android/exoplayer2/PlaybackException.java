// Stand-in for ExoPlayer's PlaybackException: a playback error with an error code; it can be
// rebuilt from a Bundle (keys "0" error code, "1" time stamp, "2" message).
package com.google.android.exoplayer2;

import android.os.Bundle;
import android.os.SystemClock;

public class PlaybackException extends Exception implements Bundleable {
    public static final int ERROR_CODE_UNSPECIFIED = 1000;

    public final int errorCode;
    public final long timestampMs;

    public PlaybackException(String message, Throwable cause, int errorCode) {
        super(message, cause);
        this.errorCode = errorCode;
        this.timestampMs = SystemClock.elapsedRealtime();
    }

    public PlaybackException(Bundle bundle) {
        super(bundle.getString("2"));
        this.errorCode = bundle.getInt("0", ERROR_CODE_UNSPECIFIED);
        this.timestampMs = bundle.getLong("1", SystemClock.elapsedRealtime());
    }
}
