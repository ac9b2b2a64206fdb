package com.belrito.theme5.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrito.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import analytics2.AppSettings;
import app.util.DtoMapper;
import io.swagger.client.model.MenuDtoV2;
import model.MenuItem;

@RunWith(RobolectricTestRunner.class)
public class Theme5MainActivityTest {

    /**
     * The drawer lists the stored menu (DtoMapper from the backend's menu, saved by AppSettings as the start does);
     * a tap on a group's child posts MenuSelectEvent, and the drawer selects the child and shows its title.
     */
    @Test
    public void drawerListsTheStoredMenuAndOpensAChild() {
        MenuDtoV2 about = menu("c1", "About us", MenuDtoV2.TypeEnum.PAGE);
        MenuDtoV2 group = menu("g1", "Shop", MenuDtoV2.TypeEnum.GROUP);
        group.setChildren(Collections.singletonList(about));
        List<MenuItem> items = new ArrayList<>();
        items.add(colored(DtoMapper.toMenuItem(group)));
        items.add(colored(DtoMapper.toMenuItem(menu("p1", "Contact", MenuDtoV2.TypeEnum.PAGE))));
        AppSettings.saveCache(items);

        Theme5MainActivity activity = Robolectric.buildActivity(Theme5MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, activity.menuList.getAdapter().getCount());
        View groupRow = activity.menuList.getAdapter().getView(0, null, activity.menuList);
        assertEquals("Shop", ((TextView) groupRow.findViewById(R.id.menu_item_tv)).getText().toString());

        ViewGroup children = groupRow.findViewById(R.id.collapseMenuLy);
        children.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("g1c1", activity.menuAdapter.selectedChildId);
        assertEquals("About us", activity.titleTv.getText().toString());
    }

    private static MenuItem colored(MenuItem item) {
        item.setColor("#212121");
        item.setSelectedColor("#C2185B");
        for (MenuItem child : item.getChildren()) {
            colored(child);
        }
        return item;
    }

    private static MenuDtoV2 menu(String id, String title, MenuDtoV2.TypeEnum type) {
        MenuDtoV2 dto = new MenuDtoV2();
        dto.setId(id);
        dto.setTitle(title);
        dto.setType(type);
        return dto;
    }
}
