package com.belrito.theme5.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;
import com.belrito.base.UiWait;
import com.belrito.base.StartSession;
import com.belrito.base.activity.CommonCategoryActivity;
import com.belrito.base.activity.CommonFiltersActivity;
import com.belrito.base.fragment.filters.FilterPriceTypeFragment;
import com.belrito.theme5.activity.Theme5MainActivity;
import com.belrito.theme5.adapter.Theme5ItemListAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.model.AppConfigModel;
import io.realm.Realm;

@RunWith(RobolectricTestRunner.class)
public class Theme5CategoryFragmentTest {

    /** The stored configuration of the paging test goes, so that later tests see no configuration, as before a start. */
    @After
    public void dropConfiguration() {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.delete(AppConfigModel.class);
        realm.commitTransaction();
    }

    /** The category screen of a collection loads its products from the storefront and shows them as rows. */
    @Test
    public void collectionProductsShowAsRows() throws InterruptedException {
        CommonCategoryActivity activity = open("gid://shopify/Collection/501", "Featured");
        RecyclerView list = activity.findViewById(R.id.productsRv);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        Theme5ItemListAdapter adapter = (Theme5ItemListAdapter) list.getAdapter();
        assertTrue("no products of the collection", adapter.getItemCount() > 0);

        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        assertTrue("no rows", list.getChildCount() > 0);
        TextView title = list.getChildAt(0).findViewById(R.id.productNameTv);
        assertEquals(adapter.items.get(0).getTitle(), title.getText().toString());
    }

    /** Pages of 4 follow one another as the list reaches its end; a sort chosen in the dialog loads them again in its order. */
    @Test
    public void sortThenScrollLoadsTheNextPageInThatOrder() throws InterruptedException {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.delete(AppConfigModel.class); // the store outlives a test
        AppConfigModel config = new AppConfigModel();
        config.appId = "app";
        config.pageSize = 4; // as the start keeps the backend's page size
        realm.copyToRealmOrUpdate(config);
        realm.commitTransaction();

        CommonCategoryActivity activity = open("gid://shopify/Collection/504", "Accessories"); // 5 products
        Theme5CategoryFragment fragment = (Theme5CategoryFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(Theme5CategoryFragment.TAG);
        Theme5ItemListAdapter adapter = (Theme5ItemListAdapter) fragment.adapter;
        await(() -> adapter.getItemCount() == 5); // the first page of 4, then the rest as the list is laid out

        fragment.sortTextView.performClick();
        View row = UiWait.find(fragment.sortDialog.getWindow().getDecorView(), "Price: low to high");
        assertNotNull("no sort row", row);
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Price: low to high", fragment.sortTextView.getText().toString());
        // page 1 (4 products) in the new order; laid out, the list's end asks for page 2 after the last one's cursor
        await(() -> adapter.getItemCount() == 5 && adapter.items.get(0).getPrice() == 18.0);
        double[] prices = {18, 24, 29, 35, 65};
        for (int i = 0; i < prices.length; i++) {
            assertEquals(prices[i], adapter.items.get(i).getPrice(), 0.001);
        }
        assertNotNull(fragment.nextPage);
        assertEquals(Boolean.FALSE, fragment.hasMore);
    }

    /**
     * From the start: the drawer's Shirts lists its products, a compare-at price struck only where it is above the
     * price; Filter opens the filter screen, whose price range (within the highest price) narrows the list.
     */
    @Test
    public void priceRangeFromTheFilterScreenNarrowsTheList() throws Exception {
        Theme5MainActivity main = Robolectric.buildActivity(Theme5MainActivity.class, StartSession.behindTheCheck()).setup().get();
        View shirts = main.menuList.getAdapter().getView(2, null, main.menuList);
        assertNotNull(UiWait.find(shirts, "Shirts"));
        main.menuList.performItemClick(shirts, 2, 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the page opens after the drawer closes
        Theme5CategoryFragment fragment = (Theme5CategoryFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        RecyclerView list = fragment.recyclerView;
        await(() -> list.getAdapter().getItemCount() == 3 && fragment.filterView.getVisibility() == View.VISIBLE);
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.productComparePriceTv).getVisibility()); // Linen Shirt 39, was 49
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.productComparePriceTv).getVisibility()); // Oxford Shirt

        fragment.filterView.performClick();
        Intent filtersIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        CommonFiltersActivity filters = Robolectric.buildActivity(CommonFiltersActivity.class, filtersIntent).setup().get();
        View price = UiWait.find(filters.groupsLayout, "Price");
        while (price.getParent() != filters.groupsLayout) {
            price = (View) price.getParent();
        }
        price.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        FilterPriceTypeFragment range = (FilterPriceTypeFragment) filters.getSupportFragmentManager().findFragmentById(R.id.filterFragmentContainer);
        assertNotNull(UiWait.find(range.getView(), "Prices from 0 to 45"));
        range.minText.setText("20");
        range.maxText.setText("40");
        range.applyButton.performClick();
        await(() -> "1".contentEquals(filters.countText.getText()));
        filters.findViewById(R.id.filterApplyButton).performClick();
        shadowOf(main).receiveResult(filtersIntent, shadowOf(filters).getResultCode(), shadowOf(filters).getResultIntent());
        Theme5ItemListAdapter adapter = (Theme5ItemListAdapter) fragment.adapter;
        await(() -> adapter.getItemCount() == 1);
        assertEquals("Linen Shirt", adapter.items.get(0).getTitle());
        assertEquals("Filter (1)", fragment.optionTextView.getText().toString());
    }

    private static CommonCategoryActivity open(String categoryId, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonCategoryActivity.class);
        intent.putExtra("categoryId", categoryId);
        intent.putExtra("title", title);
        return Robolectric.buildActivity(CommonCategoryActivity.class, intent).setup().get();
    }

    /** Idles the main looper while the storefront answers on its own thread, until the condition holds. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }
}
