package app.shopify;

import app.model.CategoryModel;
import typeref.ListTypeRef;
import java.util.ArrayList;

/**
 * Concrete subclass that fixes the ArrayList<CategoryModel> type argument for ListTypeRef.
 */
public class CollectionListType extends ListTypeRef<ArrayList<CategoryModel>> {
}
