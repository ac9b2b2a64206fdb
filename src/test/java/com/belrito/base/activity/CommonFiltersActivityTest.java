/*
 * Checks, under Robolectric, that a chosen vendor filter narrows a collection's product count and
 * that clearing the filters brings the count back. The test opens the filters screen with a
 * collection id and waits for the count and the filter groups. It then opens the vendor group's
 * fragment, clicks a value row, applies it, and clears it. Each step's effect is polled with
 * await, because the count changes only after more main-looper work, not as soon as the click
 * returns.
 */
package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;
import com.belrito.base.UiWait;
import com.belrito.base.fragment.filters.FilterVendorTypeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class CommonFiltersActivityTest {

    /** A vendor chosen and applied narrows the collection's count; clear brings it back ("show results": the search's test). */
    @Test
    public void applyAndClearAVendorFilter() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonFiltersActivity.class);
        intent.putExtra("categoryId", "gid://shopify/Collection/504"); // Accessories: 5 products, 2 by Lumen
        CommonFiltersActivity activity = Robolectric.buildActivity(CommonFiltersActivity.class, intent).setup().get();
        // The groups must be laid out as well as counted, because openVendors searches
        // groupsLayout for the "Vendor" label.
        await(() -> "5".contentEquals(activity.countText.getText()) && activity.groupsLayout.getChildCount() > 0);

        FilterVendorTypeFragment vendors = openVendors(activity);
        chooseValue(vendors, "Lumen");
        vendors.applyButton.performClick(); // ClickHandler2: the choice is taken, back to the groups
        // The count drops from 5 to 2, the two Lumen products noted with the collection id.
        await(() -> "2".contentEquals(activity.countText.getText()));
        assertEquals(1, activity.selectedFilters.size());
        assertEquals("filter.p.vendor", activity.selectedFilters.get(0).filterId);

        activity.findViewById(R.id.filterClearButton).performClick();
        await(() -> "5".contentEquals(activity.countText.getText()));
        assertTrue(activity.selectedFilters.isEmpty());
    }

    /**
     * Finds the view showing "Vendor", then climbs its parents to the direct child of groupsLayout
     * and clicks that whole group row rather than the inner label. If the label were not inside
     * groupsLayout, the climb would reach a null parent.
     */
    private static FilterVendorTypeFragment openVendors(CommonFiltersActivity activity) {
        View group = UiWait.find(activity.groupsLayout, "Vendor");
        assertNotNull("no vendor group", group);
        while (group.getParent() != activity.groupsLayout) {
            group = (View) group.getParent();
        }
        group.performClick();
        // Idling lets the fragment transaction commit, so that findFragmentById returns the vendor
        // fragment.
        shadowOf(Looper.getMainLooper()).idle();
        return (FilterVendorTypeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.filterFragmentContainer);
    }

    private static void chooseValue(FilterVendorTypeFragment fragment, String label) {
        RecyclerView values = fragment.recyclerView;
        // Without a measure and a layout, the RecyclerView has no child rows for UiWait.find to
        // search.
        values.measure(1080, 1920);
        values.layout(0, 0, 1080, 1920);
        // The row's text carries the value's product count, so "Lumen" must be looked up as "Lumen
        // (2)".
        View row = UiWait.find(values, label + " (2)");
        assertNotNull("no value " + label, row);
        row.performClick();
    }

    /**
     * Polls up to 250 times, idling the main looper and sleeping 20 ms between checks, so about 5
     * seconds at most. A final idle and check after the loop means a condition met on the last
     * round still passes; otherwise the test fails with "timed out".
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
