package preorder;

import java.util.List;

import customfields.CustomField;

/**
 * A pre-order setting of the shop: the metafield that marks a pre-order and the fields it shows.
 */
public class PreOrder {
    private CustomField.Metafield metafield;
    private List<CustomField> fields;

    public CustomField.Metafield getMetafield() {
        return metafield;
    }

    public List<CustomField> getFields() {
        return fields;
    }
}
