/*
 * Click handler that posts a MenuSelectEvent carrying its menu item to the default EventBus,
 * leaving the handling to subscribers.
 */
package theme5ui;

import android.view.View;

import model.MenuItem;

import events.MenuSelectEvent;

import org.greenrobot.eventbus.EventBus;

public class ItemClickListener implements View.OnClickListener {
    public final MenuItem item;

    public ItemClickListener(MenuAdapter menuAdapter, MenuItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        EventBus.getDefault().post(new MenuSelectEvent(item));
    }
}
