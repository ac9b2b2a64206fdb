package events;

/**
 * Event: lines were added to the basket.
 */
public class BasketChangedEvent {
}
