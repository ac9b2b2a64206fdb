package themeevents;

/**
 * Event: an item of the theme's category page was chosen (posted by its click listener, handled by the page).
 */
public class ProductEventData {

    public Object item;
}
