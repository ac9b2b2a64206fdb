package events;

/**
 * Event: the chosen variant of the product was cleared.
 */
public class VariantDeselectEvent {
}
