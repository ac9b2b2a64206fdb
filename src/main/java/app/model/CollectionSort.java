package app.model;

import io.realm.RealmObject;
import storefront.ApiModels.ProductSortKey;

/**
 * The sort of a home block's collection.
 */
public class CollectionSort extends RealmObject {
    public Boolean reverse;
    public ProductSortKey sortKey;
}
