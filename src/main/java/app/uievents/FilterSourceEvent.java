package app.uievents;

/**
 * Event: where the filter screen was opened from ("SEARCH" or "CATEGORY").
 */
public class FilterSourceEvent {

    public String source;

    public FilterSourceEvent(String source) {
        this.source = source;
    }
}
