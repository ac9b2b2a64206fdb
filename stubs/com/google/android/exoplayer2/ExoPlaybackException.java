// Stand-in for ExoPlayer's ExoPlaybackException: the player's own error type.
package com.google.android.exoplayer2;

public final class ExoPlaybackException extends PlaybackException {
    public ExoPlaybackException(String message, Throwable cause, int errorCode) {
        super(message, cause, errorCode);
    }
}
