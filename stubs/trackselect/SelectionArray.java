// Stand-in for ExoPlayer's TrackSelectionArray (reached obfuscated as w4.j_2): the selected
// track of each renderer (null where none).
package trackselect;

public final class SelectionArray {
    public final int length;

    public SelectionArray(Object... selections) {
        this.length = selections.length;
    }
}
