package event;

/**
 * Event: read the stored menu again and redraw it.
 */
public class ReloadMenuEvent {
}
