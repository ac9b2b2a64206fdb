package app.model;

import io.realm.RealmObject;

/**
 * A home block that lists a collection's products.
 */
public class ProductSection extends RealmObject {
    public String collectionId;
    public int limit;
    public CollectionSort sort;
}
