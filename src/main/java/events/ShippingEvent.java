package events;

/**
 * Event: a checkout step (e.g. "shipping") was completed; the checkout moves on.
 */
public class ShippingEvent {

    public String step;

    public ShippingEvent(String step) {
        this.step = step;
    }
}
