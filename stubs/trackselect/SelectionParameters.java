// Stand-in for ExoPlayer's TrackSelectionParameters (reached obfuscated as w4.l_2): limits that
// track selection follows.
package trackselect;

public final class SelectionParameters {
    public static final SelectionParameters DEFAULT = new SelectionParameters(Integer.MAX_VALUE, Integer.MAX_VALUE);

    public final int maxVideoWidth;
    public final int maxVideoHeight;

    public SelectionParameters(int maxVideoWidth, int maxVideoHeight) {
        this.maxVideoWidth = maxVideoWidth;
        this.maxVideoHeight = maxVideoHeight;
    }
}
