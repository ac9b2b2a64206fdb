// Stand-in for ExoPlayer's list of the player's media sources (MediaSourceList and its holders): each Entry holds one
// source (the player here keeps its one source itself).
package tracks;

import com.google.android.exoplayer2.source.MediaSource;

public final class SourceGroup {
    public static final class Entry {
        public final MediaSource source;

        public Entry(MediaSource source) {
            this.source = source;
        }
    }
}
