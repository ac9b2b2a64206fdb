package events;

/**
 * Event: the search filters changed; the search results are loaded again.
 */
public class SearchFilterUpdateEvent {
}
