package app.events;

/**
 * Event: the source id of the shown products (for tracking).
 */
public class ProductEventSource {

    public String value;
}
