/*
 * Checks the tab-bar main screen: the test stores a two-item menu (an all-products tab and a More
 * tab with an About us child) in the Realm cache, builds the screen and drives its tabs, toolbar
 * buttons and a menu reload. The bar's children and selectedTabId follow the tapped tab, and the
 * container holds a category page or the More page to match. The last part empties the stored
 * menu, posts ReloadMenuEvent on the default EventBus and reads the EventBus log tag to confirm
 * the screen's subscriber raised no error while rebuilding with no tabs.
 */
package com.belrito.theme5.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belrito.R;
import com.belrito.base.fragment.CommonMoreMenuFragment;
import com.belrito.theme5.fragment.Theme5CategoryFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import analytics2.AppSettings;
import app.util.DtoMapper;
import event.ReloadMenuEvent;
import io.realm.Realm;
import io.swagger.client.model.MenuDtoV2;
import model.MenuItem;

@RunWith(RobolectricTestRunner.class)
public class Theme5MainTabbarActivityTest {

    /** The menu the start stores (DtoMapper from the backend's menu, saved by AppSettings) becomes the tabs; a tab opens its page. */
    @Test
    public void storedMenuShowsTabsAndTheMoreTabListsItsItems() {
        // About us becomes the More tab's only child, so it is the single list row the More page
        // must show.
        MenuDtoV2 about = menu("2-1", "About us", MenuDtoV2.TypeEnum.PAGE);
        MenuDtoV2 more = menu("2", "More", MenuDtoV2.TypeEnum.MORE_TAB);
        more.setChildren(Collections.singletonList(about));
        List<MenuItem> items = new ArrayList<>();
        items.add(DtoMapper.toMenuItem(menu("1", "Products", MenuDtoV2.TypeEnum.ALL_PRODUCT)));
        items.add(DtoMapper.toMenuItem(more));
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.delete(MenuItem.class); // the store outlives a test: earlier tests' menus go first
        realm.commitTransaction();
        AppSettings.saveCache(items);

        Theme5MainTabbarActivity activity = Robolectric.buildActivity(Theme5MainTabbarActivity.class).setup().get();
        // One tab per stored item, and the first tab is selected when the screen is built, before
        // any tap.
        assertEquals(2, activity.tabBar.getChildCount());
        assertEquals("1", activity.tabBar.selectedTabId);

        // Tab views follow the menu order, so child 1 is the More tab.
        activity.tabBar.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2", activity.tabBar.selectedTabId); // the More tab (its own id, set after "moreMenuId")
        Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(page instanceof CommonMoreMenuFragment);
        ListView list = page.getView().findViewById(R.id.groupMenuList);
        // The row view comes fresh from getView, so the check does not depend on the ListView
        // having been laid out.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("About us", ((TextView) row.findViewById(R.id.menu_item_tv)).getText().toString());
        activity.tabBar.getChildAt(0).performClick(); // back to the first tab: its product list
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", activity.tabBar.selectedTabId);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof Theme5CategoryFragment);

        activity.cartButton.performClick(); // the toolbar's cart and chat buttons open their screens
        assertEquals("com.belrito.base.activity.CommonBasketActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.chatButton.performClick();
        assertEquals("com.belrito.base.activity.chat.ChatListScreen",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        realm.beginTransaction(); // the shop's menu then comes back empty, and the screen reloads it
        realm.delete(MenuItem.class);
        realm.commitTransaction();
        EventBus.getDefault().post(new ReloadMenuEvent()); // as refreshViews posts it
        shadowOf(Looper.getMainLooper()).idle();
        // With no stored menu items the bar is rebuilt with no tabs, and the screen stays open
        // instead of finishing.
        assertEquals(0, activity.tabBar.getChildCount());
        assertFalse(activity.isFinishing());
        for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("EventBus")) { // what this screen throws, EventBus logs
            // A log line fails the test only when it is at ERROR level or higher and its message
            // names this screen's class as the subscriber; warnings and other subscribers' errors
            // pass.
            assertTrue(log.msg + " " + log.throwable, log.type < Log.ERROR || !log.msg.contains("subscribing class class " + Theme5MainTabbarActivity.class.getName()));
        }
    }

    /**
     * Sets only id, title and type; no colours or target are given to these tab DTOs.
     */
    private static MenuDtoV2 menu(String id, String title, MenuDtoV2.TypeEnum type) {
        MenuDtoV2 dto = new MenuDtoV2();
        dto.setId(id);
        dto.setTitle(title);
        dto.setType(type);
        return dto;
    }
}
