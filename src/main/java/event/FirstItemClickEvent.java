package event;

/**
 * Event: open the first menu item, as a tap on it would.
 */
public class FirstItemClickEvent {
}
