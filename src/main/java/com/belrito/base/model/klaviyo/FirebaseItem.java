package com.belrito.base.model.klaviyo;

/**
 * One line of a Firebase commerce event (begin_checkout, purchase), turned into an item bundle by
 * AnalyticsTracker2.createItemBundle.
 */
public class FirebaseItem {
    public String id;
    public String name;
    public String variantName;
    public int quantity = 1;
    public Double price;
}
