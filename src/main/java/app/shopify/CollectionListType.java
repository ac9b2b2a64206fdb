package app.shopify;

import model.CollectionItem;
import typeref.ListTypeRef;
import java.util.ArrayList;

/**
 * Concrete subclass that fixes the ArrayList<CollectionItem> type argument for ListTypeRef.
 */
public class CollectionListType extends ListTypeRef<ArrayList<CollectionItem>> {
}
