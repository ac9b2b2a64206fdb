// Stand-in for ExoPlayer's TrackSelectionArray (reached obfuscated as w4.j_2): the selected
// track of each renderer (null where none).
package trackselect;

public final class SelectionArray {
    public final int length;
    private final Object[] selections;

    public SelectionArray(Object... selections) {
        this.selections = selections.clone();
        this.length = selections.length;
    }

    public Object get(int index) {
        return selections[index];
    }
}
