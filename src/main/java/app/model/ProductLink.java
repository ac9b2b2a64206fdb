package app.model;

/**
 * A link shown on a product page.
 */
public class ProductLink {
    private String title;
    private String url;

    public String getUrl() {
        return url;
    }
}
