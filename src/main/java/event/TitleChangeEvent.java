package event;

/**
 * Event: the open page shows this title in the toolbar.
 */
public class TitleChangeEvent {

    public String title;

    public TitleChangeEvent(String title) {
        this.title = title;
    }
}
