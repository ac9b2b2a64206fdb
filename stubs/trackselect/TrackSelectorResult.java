// Stand-in for ExoPlayer's TrackSelectorResult (reached obfuscated as w4.n_2, tracksInfo as
// field d): the outcome of a track selection.
package trackselect;

import com.google.android.exoplayer2.TracksInfo;

public final class TrackSelectorResult {
    public final SelectionArray selections;
    public final TracksInfo tracksInfo;

    public TrackSelectorResult(SelectionArray selections, TracksInfo tracksInfo) {
        this.selections = selections;
        this.tracksInfo = tracksInfo;
    }
}
