/*
 * Seeds the menu store with a single all-collections entry, then opens the tabbed main screen. It
 * checks that the collections tab lists the shop's collections and that tapping Shoes opens the
 * category screen with that collection's three products. Earlier menu items are wiped from the
 * Realm default instance first, so the screen builds its tab from this one entry. The await helper
 * polls the asynchronous loads by idling the main looper between short sleeps.
 */
package com.belrito.base.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belrito.R;
import com.belrito.base.activity.CommonCategoryActivity;
import com.belrito.theme5.activity.Theme5MainTabbarActivity;
import com.belrito.theme5.adapter.Theme5ItemListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import analytics2.AppSettings;
import app.util.DtoMapper;
import io.realm.Realm;
import io.swagger.client.model.MenuDtoV2;
import model.MenuItem;

@RunWith(RobolectricTestRunner.class)
public class AllCollectionType1FragmentTest {

    /** The "all collections" tab lists the shop's collections; a tap opens that collection's products. */
    @Test
    public void collectionRowOpensItsProducts() throws InterruptedException {
        // The menu entry needs only an id, a title and the ALL_COLLECTION type. DtoMapper turns it
        // into the stored item that saveCache keeps.
        MenuDtoV2 menu = new MenuDtoV2();
        menu.setId("1");
        menu.setTitle("Collections");
        menu.setType(MenuDtoV2.TypeEnum.ALL_COLLECTION);
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.delete(MenuItem.class); // the store outlives a test
        realm.commitTransaction();
        AppSettings.saveCache(Collections.singletonList(DtoMapper.toMenuItem(menu)));

        Theme5MainTabbarActivity activity = Robolectric.buildActivity(Theme5MainTabbarActivity.class).setup().get();
        // Idling lets the tab screen commit the fragment for the cached menu before the container
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(String.valueOf(shown), shown instanceof AllCollectionType1Fragment);
        AllCollectionType1Fragment collections = (AllCollectionType1Fragment) shown;
        // Four is the number of collections the shop is expected to return.
        await(() -> collections.adapter.getItemCount() == 4);

        // Rows exist only after a layout pass, so the list is measured and laid out at a fixed
        // size before its children are read.
        collections.recyclerView.measure(1080, 1920);
        collections.recyclerView.layout(0, 0, 1080, 1920);
        int shoes = -1;
        // Checks each laid-out row's title view. If Shoes appeared twice the last index would win,
        // and -1 means it was not found.
        for (int i = 0; i < collections.recyclerView.getChildCount(); i++) {
            TextView title = collections.recyclerView.getChildAt(i).findViewById(R.id.collectionTitleTv);
            if ("Shoes".contentEquals(title.getText())) {
                shoes = i;
            }
        }
        assertTrue("no Shoes row", shoes >= 0);
        collections.recyclerView.getChildAt(shoes).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonCategoryActivity.class.getName(), open.getComponent().getClassName());
        // The tapped collection's id travels in the categoryId extra that the category screen is
        // built from.
        assertEquals("gid://shopify/Collection/503", open.getStringExtra("categoryId"));

        CommonCategoryActivity category = Robolectric.buildActivity(CommonCategoryActivity.class, open).setup().get();
        assertEquals("Shoes", ((TextView) category.findViewById(R.id.categoryTitleTv)).getText().toString());
        androidx.recyclerview.widget.RecyclerView list = category.findViewById(R.id.productsRv);
        // The category list fills asynchronously. Three products are expected, with Canvas
        // Sneakers first.
        await(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("Canvas Sneakers", ((Theme5ItemListAdapter) list.getAdapter()).items.get(0).getTitle());
    }

    /**
     * Polls at most 250 rounds of idle plus a 20 ms sleep, then idles once more and asserts,
     * failing with timed out.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }
}
