package com.belrito.base.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.activity.BelritoBaseActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import analytics2.AppSettings;
import io.swagger.client.model.ShowcaseDto;
import io.swagger.client.model.ShowcaseItemDto;
import io.swagger.client.model.ShowcaseSectionDto;
import model.ProductEntity;

@RunWith(RobolectricTestRunner.class)
public class CommonShowcaseFragmentTest {

    /** The showcases kept the way the start keeps them render their sections; a product cell opens its detail. */
    @Test
    public void storedShowcaseRendersAndAProductOpensItsDetail() {
        ProductEntity product = new ProductEntity();
        product.setId("gid://shopify/Product/1001");
        product.setTitle("Linen Shirt");
        product.setPrice(49.0);
        AppSettings.saveProducts(Collections.singletonList(product), null);

        ShowcaseSectionDto title = section("section-1", "TITLE", 1);
        title.setTitle("Summer");
        ShowcaseSectionDto grid = section("section-2", "GRID", 2);
        grid.setTitle("Shirts");
        grid.setImageType("SQUARE");
        ShowcaseItemDto item = new ShowcaseItemDto();
        item.setId("item-1");
        item.setType("PRODUCT");
        item.setTargetId(product.getId());
        grid.setItems(Collections.singletonList(item));
        ShowcaseDto home = new ShowcaseDto();
        home.setId("showcase-home");
        home.setMain(true);
        home.setSections(Arrays.asList(grid, title));
        // As ShowcaseRunnable keeps the showcases the start loads.
        BelritoApplication.instance.preferences.edit()
                .putString("showcaseJson", new Gson().toJson(Collections.singletonList(home))).apply();

        BelritoBaseActivity activity = Robolectric.buildActivity(BelritoBaseActivity.class).setup().get();
        ViewGroup container = new android.widget.FrameLayout(activity);
        container.setId(R.id.container);
        activity.setContentView(container);
        CommonShowcaseFragment fragment = new CommonShowcaseFragment();
        Bundle args = new Bundle();
        args.putString("categoryId", "showcase-home");
        fragment.setArguments(args);
        activity.replaceFragment(R.id.container, activity, fragment, "showcase", null);
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView sections = fragment.showcaseRecycler;
        sections.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        sections.layout(0, 0, 1080, 1920);
        assertEquals(2, sections.getChildCount());
        assertTrue(contains(sections.getChildAt(0), "Summer"));
        assertTrue(contains(sections.getChildAt(1), "Linen Shirt"));

        RecyclerView cells = sections.getChildAt(1).findViewById(R.id.itemRecycler);
        cells.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        cells.layout(0, 0, 1080, 1920);
        cells.getChildAt(0).findViewById(R.id.layout).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals("com.belrito.theme5.activity.Theme5ProductDetailActivity", next.getComponent().getClassName());
        assertEquals(product.getId(), next.getStringExtra("productId"));
    }

    private static ShowcaseSectionDto section(String id, String type, int position) {
        ShowcaseSectionDto section = new ShowcaseSectionDto();
        section.setId(id);
        section.setType(type);
        section.setPosition(position);
        section.setTitleVisible(true);
        section.setClickable(true);
        section.setItemTitleVisible(true);
        section.setPriceVisible(true);
        section.setMarginEnabled(false);
        section.setSpacingEnabled(true);
        section.setHideBorder(false);
        return section;
    }

    private static boolean contains(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (contains(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
