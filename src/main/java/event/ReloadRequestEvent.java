package event;

/**
 * Event: a page asks the home screen to reload its menu.
 */
public class ReloadRequestEvent {
}
