package events;

import model.BasketItem;

/**
 * Event: a variant of the product was chosen.
 */
public class VariantSelectEvent {

    public BasketItem variant;

    public VariantSelectEvent(BasketItem variant) {
        this.variant = variant;
    }
}
