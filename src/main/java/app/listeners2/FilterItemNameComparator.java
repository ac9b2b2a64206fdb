/*
 * Singleton comparator ordering category models by name. Both names are lowercased with the
 * default locale, then compared by the collator got for "tr" and "TR", so "Elma" and "elma" tie.
 */
package app.listeners2;

import com.belrito.base.activity.CommonSearchFilterActivity;

import java.util.Comparator;

import app.model.CategoryModel;
import app.text.CollatorFactory;

public final class FilterItemNameComparator implements Comparator<CategoryModel> {
    public static final FilterItemNameComparator INSTANCE = new FilterItemNameComparator();

    @Override
    public final int compare(CategoryModel filterItem, CategoryModel t1) {
        return CollatorFactory.getCollator("tr", "TR").compare(filterItem.getName().toLowerCase(), t1.getName().toLowerCase());
    }
}
