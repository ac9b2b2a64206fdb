// Stand-in for ExoPlayer's DrmSessionEventListener (reached obfuscated as drm.b_2: X
// onDrmKeysLoaded, L onDrmKeysRestored, y onDrmKeysRemoved) and its EventDispatcher (drm.b_2.a_2:
// fields a windowIndex, b mediaPeriodId; e drmSessionManagerError).
package com.google.android.exoplayer2.drm;

import com.google.android.exoplayer2.source.MediaSource;

public interface DrmSessionEventListener {
    default void onDrmKeysLoaded(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {
    }

    default void onDrmKeysRestored(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {
    }

    default void onDrmKeysRemoved(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {
    }

    /** Sends DRM events of one window / period to its listeners (none is added here). */
    final class EventDispatcher {
        public final int windowIndex;
        public final MediaSource.MediaPeriodId mediaPeriodId;

        public EventDispatcher(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {
            this.windowIndex = windowIndex;
            this.mediaPeriodId = mediaPeriodId;
        }

        public void drmSessionManagerError(Exception error) {
        }
    }
}
