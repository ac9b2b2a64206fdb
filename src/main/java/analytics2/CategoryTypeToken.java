package analytics2;

import java.util.ArrayList;

import categories.CategoryItem;

/**
 * The type argument ArrayList<CategoryItem> is recorded in the generic superclass and can be read
 * back by reflection.
 */
public class CategoryTypeToken extends y6.a_2<ArrayList<CategoryItem>> {
}
