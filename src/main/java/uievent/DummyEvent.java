package uievent;

/**
 * Event with no meaning; the drawer home screen's handler for it throws.
 */
public class DummyEvent {
}
