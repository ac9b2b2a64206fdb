package app.model;

import io.realm.RealmObject;

/**
 * A product shown in a home block.
 */
public class BlockProduct extends RealmObject {
    private String productId;
    private String variantId;
}
