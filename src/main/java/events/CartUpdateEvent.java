package events;

/**
 * Event: the basket changed; with a menu id, the home screen opens that menu item (e.g. after a login
 * that was asked for by a menu item). The id is read as menuId by the drawer home and as menuItemId by the
 * tab-bar home.
 */
public class CartUpdateEvent {

    public String menuId;
    public String menuItemId;

    public CartUpdateEvent() {
    }

    public CartUpdateEvent(String menuId) {
        this.menuId = menuId;
        this.menuItemId = menuId;
    }
}
