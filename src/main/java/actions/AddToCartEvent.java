package actions;

/**
 * Event: put the product of the open product page into the basket.
 */
public class AddToCartEvent {
}
