package app.model;

import io.realm.RealmObject;

/**
 * The sort of a home block's collection.
 */
public class CollectionSort extends RealmObject {
    public Boolean reverse;
    /** The storefront's ProductSortKey by name: the store keeps no enum field. */
    public String sortKey;
}
