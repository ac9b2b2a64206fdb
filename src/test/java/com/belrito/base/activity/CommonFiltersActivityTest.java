package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;
import com.belrito.base.fragment.filters.FilterVendorTypeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import app.filters.FilterItem;

@RunWith(RobolectricTestRunner.class)
public class CommonFiltersActivityTest {

    /** A vendor chosen and applied narrows the collection's count; clear brings it back; "show results" returns the choice. */
    @Test
    public void applyAndClearAVendorFilter() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonFiltersActivity.class);
        intent.putExtra("categoryId", "gid://shopify/Collection/504"); // Accessories: 5 products, 2 by Lumen
        CommonFiltersActivity activity = Robolectric.buildActivity(CommonFiltersActivity.class, intent).setup().get();
        await(() -> "5".contentEquals(activity.countText.getText()) && activity.groupsLayout.getChildCount() > 0);

        FilterVendorTypeFragment vendors = openVendors(activity);
        chooseValue(vendors, "Lumen");
        vendors.applyButton.performClick(); // ClickHandler2: the choice is taken, back to the groups
        await(() -> "2".contentEquals(activity.countText.getText()));
        assertEquals(1, activity.selectedFilters.size());
        assertEquals("filter.p.vendor", activity.selectedFilters.get(0).filterId);

        activity.findViewById(R.id.filterClearButton).performClick();
        await(() -> "5".contentEquals(activity.countText.getText()));
        assertTrue(activity.selectedFilters.isEmpty());

        FilterVendorTypeFragment again = openVendors(activity);
        chooseValue(again, "Lumen");
        again.showResultsButton.performClick(); // ViewClickHandler: applied at once, back to the list
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        @SuppressWarnings("unchecked")
        ArrayList<FilterItem> chosen = (ArrayList<FilterItem>) shadowOf(activity).getResultIntent()
                .getSerializableExtra("selectedFilterList");
        assertEquals(1, chosen.size());
        assertTrue(chosen.get(0).value.contains("Lumen"));
    }

    private static FilterVendorTypeFragment openVendors(CommonFiltersActivity activity) {
        View group = find(activity.groupsLayout, "Vendor");
        assertNotNull("no vendor group", group);
        while (group.getParent() != activity.groupsLayout) {
            group = (View) group.getParent();
        }
        group.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (FilterVendorTypeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.filterFragmentContainer);
    }

    private static void chooseValue(FilterVendorTypeFragment fragment, String label) {
        RecyclerView values = fragment.recyclerView;
        values.measure(1080, 1920);
        values.layout(0, 0, 1080, 1920);
        View row = find(values, label + " (2)");
        assertNotNull("no value " + label, row);
        row.performClick();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }
}
