// Stand-in for ExoPlayer's TrackGroupArray (reached obfuscated as j4.i0_2, EMPTY as i0_2.j, and
// under the readable alias tracks.TrackGroupList): the track groups of a media item.
package tracks;

import com.google.android.exoplayer2.Bundleable;

public final class MediaTrackSet implements Bundleable {
    public static final MediaTrackSet EMPTY = new MediaTrackSet();

    public final int length;
    private final MediaTrackGroup[] groups;

    public MediaTrackSet(MediaTrackGroup... groups) {
        this.groups = groups.clone();
        this.length = groups.length;
    }

    public MediaTrackGroup get(int index) {
        return groups[index];
    }

    public boolean isEmpty() {
        return length == 0;
    }
}
