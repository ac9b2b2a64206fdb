package model;

/**
 * An analytics event of the app maker's event feed: what happened (action), where (category,
 * source), on which platform, with a label, a value and extra data. The app keeps one and
 * rewrites it for each send.
 */
public class CheckoutEvent {
    public String action;
    public String category;
    public String source;
    public String platform = "ANDROID";
    public String label;
    public Float value;
    public String extra;

    /** Event names of the feed. */
    public enum Type {
        ABANDON_CART_OPENED, ADDRESS_CREATED, ADDRESS_DELETED, ADDRESS_EDITED, ADD_BASKET, FAVOURITE, MENU_ITEM_VIEW,
        ORDER_SHIPMENT_TRACKED, PAGE_VIEW, PUSH_NOTIFICATION_OPENED, SHOWCASE_ITEM_VIEW, SIGNUP, UNFAVOURITE, SEARCH
    }

    /** Actions of the feed. */
    public enum Action {
        APP_DOWNLOAD, APP_OPEN, CHECKOUT_TYPE, LANGUAGE_CHANGED, LOGIN, ORDER_REORDER
    }

    /** Where in the app the event happened. */
    public enum Category {
        APPLICATION, BASKET, CHECKOUT, MENU, NOTIFICATION, ORDER, PAGE, PRODUCT, QUICK_ACTION, SEARCH, SHOWCASE
    }

    /** What started the event. */
    public enum Source {
        APPLICATION, BASKET
    }

    /** Makes this the app-download event. */
    public void prepareDownload() {
        action = Action.APP_DOWNLOAD.toString();
        category = Category.APPLICATION.toString();
        platform = "ANDROID";
        label = null;
        value = null;
        extra = null;
    }

    /** Makes this the search event for the query. */
    public void setSearchQuery(String query) {
        action = Type.SEARCH.toString();
        category = Category.SEARCH.toString();
        label = query;
        value = null;
        extra = null;
    }
}
