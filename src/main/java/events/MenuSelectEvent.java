package events;

import model.MenuItem;

/**
 * Event: a child row of the drawer menu was tapped.
 */
public class MenuSelectEvent {

    public MenuItem menuItem;

    public MenuSelectEvent(MenuItem menuItem) {
        this.menuItem = menuItem;
    }
}
