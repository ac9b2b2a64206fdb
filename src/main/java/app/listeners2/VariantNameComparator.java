/*
 * Singleton comparator for variant entities that compares their names after lowercasing in the
 * default locale, using the collator got for "tr" and "TR"; a null name throws
 * NullPointerException.
 */
package app.listeners2;

import com.belrito.base.activity.CommonSearchFilterActivity;

import java.util.Comparator;

import app.model.VariantEntity;
import app.text.CollatorFactory;

public final class VariantNameComparator implements Comparator<VariantEntity> {
    public static final VariantNameComparator INSTANCE = new VariantNameComparator();

    @Override
    public final int compare(VariantEntity orderLineItem, VariantEntity t1) {
        return CollatorFactory.getCollator("tr", "TR").compare(orderLineItem.getName().toLowerCase(), t1.getName().toLowerCase());
    }
}
