package uievent;

/**
 * Event: open the drawer menu.
 */
public class OpenDrawerEvent {
}
