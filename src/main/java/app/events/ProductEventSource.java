package app.events;

/**
 * Event: the source id of the shown products (for tracking). Also the holder of a chosen item (a sort row of the
 * theme's category page) whose click posts the item as a ProductEventData.
 */
public class ProductEventSource {

    public String value;
    public Object item;
}
