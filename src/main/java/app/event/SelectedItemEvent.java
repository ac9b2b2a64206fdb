package app.event;

/**
 * Event: the item at this position (of the app block with this id) was selected.
 */
public class SelectedItemEvent {

    public int position;
    public String blockId;

    public SelectedItemEvent(int position, String blockId) {
        this.position = position;
        this.blockId = blockId;
    }
}
