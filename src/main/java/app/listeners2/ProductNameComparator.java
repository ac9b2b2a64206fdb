/*
 * Singleton comparator that sorts category models by name without regard to case. Each name is
 * lowercased in the default locale, and the pair is compared by the collator got for "tr" and
 * "TR".
 */
package app.listeners2;

import com.belrito.base.activity.CommonSearchFilterActivity;

import java.util.Comparator;

import app.model.CategoryModel;
import app.text.CollatorFactory;

public final class ProductNameComparator implements Comparator<CategoryModel> {
    public static final ProductNameComparator INSTANCE = new ProductNameComparator();

    @Override
    public final int compare(CategoryModel filterItem, CategoryModel t1) {
        return CollatorFactory.getCollator("tr", "TR").compare(filterItem.getName().toLowerCase(), t1.getName().toLowerCase());
    }
}
