package app.model;

/**
 * A variant line as the order lists it.
 */
public class VariantEntity {
    private String name;

    public String getName() {
        return name;
    }
}
