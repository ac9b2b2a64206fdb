package uievent;

/**
 * Event: close the drawer menu.
 */
public class CloseDrawerEvent {
}
