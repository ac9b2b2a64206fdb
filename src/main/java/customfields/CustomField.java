package customfields;

import java.io.Serializable;

/**
 * A field a size chart or pre-order setting shows: where its value comes from (e.g. "metafield")
 * and, for a metafield, which one.
 */
public class CustomField implements Serializable {
    private String source;
    private Metafield metafield;

    public String getSource() {
        return source;
    }

    public Metafield getMetafield() {
        return metafield;
    }

    /** A metafield of the shop's products or variants: its owner type, namespace and key. */
    public static class Metafield implements Serializable {
        private String ownerType;
        private String namespace;
        private String key;

        public String getOwnerType() {
            return ownerType;
        }

        public String getNamespace() {
            return namespace;
        }

        public String getKey() {
            return key;
        }
    }
}
