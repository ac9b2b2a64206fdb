package tabbar;

import com.belrito.base.view.ShopneyTabbar;
import com.belrito.theme5.activity.Theme5MainTabbarActivity;

/**
 * A tap on a tab of the tab-bar home (kind 4): opens the menu item at the tab's position as a root page.
 */
public final class TabListener implements ShopneyTabbar.OnTabClickListener {
    public final Theme5MainTabbarActivity activity;
    public final int kind;

    public TabListener(Theme5MainTabbarActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onTabClick(int position) {
        if (position >= 0 && position < activity.menuItems.size()) {
            activity.openMenuItem(position, null, false, null);
        }
    }
}
