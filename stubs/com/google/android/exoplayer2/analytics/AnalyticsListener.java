// Stand-in for ExoPlayer's AnalyticsListener (its EventTime reached obfuscated as
// AnalyticsListener.a_2, onPlayerReleased as p0): told by the player about analytics events.
package com.google.android.exoplayer2.analytics;

public interface AnalyticsListener {
    /** When an event happened: the clock time and the playback position, in ms. */
    final class EventTime {
        public final long realtimeMs;
        public final long currentPlaybackPositionMs;

        public EventTime(long realtimeMs, long currentPlaybackPositionMs) {
            this.realtimeMs = realtimeMs;
            this.currentPlaybackPositionMs = currentPlaybackPositionMs;
        }
    }

    default void onPlayerReleased(EventTime eventTime) {
    }
}
