package analytics2;

/**
 * Kinds of content a link opens; the name is what AppUtils' link openers and createFragment take.
 */
public final class ContentType {

    private ContentType() {
    }

    public enum Kind {
        PRODUCT
    }
}
