// Stand-in for ExoPlayer's TrackGroupArray (reached obfuscated as j4.i0_2, EMPTY as i0_2.j, and
// under the readable alias tracks.TrackGroupList): the track groups of a media item.
package tracks;

import com.google.android.exoplayer2.Bundleable;

public final class MediaTrackSet implements Bundleable {
    public static final MediaTrackSet EMPTY = new MediaTrackSet();

    public final int length;

    public MediaTrackSet(MediaTrackGroup... groups) {
        this.length = groups.length;
    }
}
