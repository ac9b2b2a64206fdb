package menu;

import android.view.View;
import android.widget.AdapterView;

import com.belrito.base.activity.ThemeBaseActivity;
import com.belrito.theme5.activity.Theme5MainActivity;

import io.realm.RealmObject;
import model.MenuItem;

/**
 * A tap on a drawer row: the drawer closes and the row's page opens {@link ThemeBaseActivity#menuClickDelay}
 * ms later, once the drawer is out of the way (at once when the delay is 0, as for the simulated first click).
 * A group row opens or closes its children at once, in the open drawer.
 */
public final class MenuItemClickListener implements AdapterView.OnItemClickListener {
    public final Theme5MainActivity activity;

    public MenuItemClickListener(Theme5MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        if (position < 0 || position >= activity.menuItems.size()) {
            return;
        }
        Object item = activity.menuItems.get(position);
        if (item instanceof MenuItem && RealmObject.isValid((MenuItem) item) && "GROUP".equals(((MenuItem) item).getType())) {
            // A group row opens or closes its children in the drawer, which stays open.
            activity.selectMenuItem(position);
            return;
        }
        activity.closeDrawerIfOpen();
        int delay = ThemeBaseActivity.menuClickDelay;
        if (delay <= 0) {
            activity.selectMenuItem(position);
            return;
        }
        activity.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing() && position < activity.menuItems.size()) {
                    activity.selectMenuItem(position);
                }
            }
        }, delay);
    }
}
