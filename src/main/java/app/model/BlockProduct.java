package app.model;

import io.realm.RealmObject;

/**
 * A product shown in a home block.
 */
public class BlockProduct extends RealmObject {
    private String productId;
    private String variantId;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getVariantId() {
        return variantId;
    }

    public void setVariantId(String variantId) {
        this.variantId = variantId;
    }
}
