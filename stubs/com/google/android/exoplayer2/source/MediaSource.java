// Stand-in for ExoPlayer's MediaSource (reached obfuscated as j4.o_2; MediaPeriodId as
// j4.o_2.a_2): a source of media for the player.
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.MediaItem;

public interface MediaSource {
    MediaItem getMediaItem();

    /** Frees what the source holds; the player calls it when the source is replaced or released. */
    void release();

    /** Names one period of a source. */
    final class MediaPeriodId {
        public final Object periodUid;

        public MediaPeriodId(Object periodUid) {
            this.periodUid = periodUid;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof MediaPeriodId && periodUid.equals(((MediaPeriodId) o).periodUid);
        }

        @Override
        public int hashCode() {
            return periodUid.hashCode();
        }
    }
}
