package app.shopify;

import app.model.CategoryModel;
import com.google.gson.reflect.TypeToken;
import java.util.ArrayList;

/**
 * Concrete subclass that fixes the ArrayList<CategoryModel> type argument for ListTypeRef.
 */
public class CollectionListType extends TypeToken<ArrayList<CategoryModel>> {
}
