// Stand-in for ExoPlayer's TracksInfo (reached obfuscated as com.google.android.exoplayer2.b0_2):
// the track groups of the current item.
package com.google.android.exoplayer2;

import tracks.MediaTrackSet;

public final class TracksInfo {
    public static final TracksInfo EMPTY = new TracksInfo(MediaTrackSet.EMPTY);

    public final MediaTrackSet trackGroups;

    public TracksInfo(MediaTrackSet trackGroups) {
        this.trackGroups = trackGroups;
    }
}
