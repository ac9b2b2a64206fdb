package app.models;

/**
 * A product row of the cached product list.
 */
public class ListItem {
    private String id;
    private String title;
}
