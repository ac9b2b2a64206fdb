/*
 * Drives the catalogue's quick add under Robolectric. A collection screen loads its products, the
 * Oxford Shirt row's quick-add icon starts ChooseVariantActivity, and that screen's option,
 * quantity and add-to-cart controls are then checked against the application's basket.
 */
package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.UiWait;
import com.belrito.theme5.adapter.Theme5ItemListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ChooseVariantActivityTest {

    /**
     * The quick add of a catalogue row opens the variant choice: a chosen value shows its variant's price, the
     * quantity goes up and down, and add to cart puts that many of the variant into the basket and closes.
     */
    @Test
    public void quickAddFromCatalogueChoosesVariantAndQuantity() throws InterruptedException {
        // Empties the basket first, so the quantity asserted at the end comes only from this flow.
        BelritoApplication.instance.clearCart();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonCategoryActivity.class);
        intent.putExtra("categoryId", "gid://shopify/Collection/502");
        CommonCategoryActivity category = Robolectric.buildActivity(CommonCategoryActivity.class, intent).setup().get();
        RecyclerView list = null;
        // Polls up to 250 times with 20 ms sleeps, idling the main looper, until the products list
        // exists and its adapter has rows. If that never happens, the test fails on the lines
        // below.
        for (int i = 0; i < 250 && (list == null || list.getAdapter() == null || list.getAdapter().getItemCount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            list = category.findViewById(R.id.productsRv);
            Thread.sleep(20);
        }
        Theme5ItemListAdapter adapter = (Theme5ItemListAdapter) list.getAdapter();
        int row = 0;
        // Linear scan by title with no bound, so "Oxford Shirt" must be among the loaded items, or
        // get throws.
        while (!"Oxford Shirt".equals(adapter.items.get(row).getTitle())) {
            row++;
        }
        // A RecyclerView creates view holders only once it is laid out; without this step,
        // findViewHolderForAdapterPosition would return null.
        UiWait.layout(list);
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.quickAddIv).performClick();
        Intent choose = shadowOf(category).getNextStartedActivity();
        assertEquals(ChooseVariantActivity.class.getName(), choose.getComponent().getClassName());

        ChooseVariantActivity activity = Robolectric.buildActivity(ChooseVariantActivity.class, choose).setup().get();
        assertEquals("Oxford Shirt", ((TextView) activity.findViewById(R.id.chooseVariantTitle)).getText().toString());
        // The first option group's second child is the RecyclerView of that option's values.
        ViewGroup rows = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.chooseVariantOptions)).getChildAt(0);
        RecyclerView values = (RecyclerView) rows.getChildAt(1);
        UiWait.layout(activity.getWindow().getDecorView());
        // Choosing this value makes variant 2008 the selected one, and the price text then shows
        // its 45.
        values.findViewHolderForAdapterPosition(1).itemView.performClick(); // "M"
        assertEquals("gid://shopify/ProductVariant/2008", activity.commonVariant.selectedVariant.getId());
        assertTrue(((TextView) activity.findViewById(R.id.chooseVariantPrice)).getText().toString().contains("45"));

        // Starting from a quantity of 1, two pluses and one minus leave 2.
        activity.findViewById(R.id.chooseVariantPlus).performClick();
        activity.findViewById(R.id.chooseVariantPlus).performClick();
        activity.findViewById(R.id.chooseVariantMinus).performClick();
        assertEquals("2", activity.quantityText.getText().toString());
        activity.findViewById(R.id.chooseVariantAddToCart).performClick();
        // Advances the looper clock 500 ms, so any work the button posts with a delay runs before
        // the basket and finishing are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The basket quantities are keyed by variant id, so the 2 is looked up under variant 2008.
        assertEquals(Integer.valueOf(2), BelritoApplication.instance.getBasketQuantities().get("gid://shopify/ProductVariant/2008"));
        assertTrue(activity.isFinishing());
    }
}
