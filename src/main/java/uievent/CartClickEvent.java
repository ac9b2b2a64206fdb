package uievent;

/**
 * Event: open the basket, as a tap on the toolbar's cart button would.
 */
public class CartClickEvent {
}
