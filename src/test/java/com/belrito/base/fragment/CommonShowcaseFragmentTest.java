/*
 * Builds the theme5 home page from a stored showcase JSON and checks its sections, what their taps
 * open, and quick add. openHome saves two products and two collections, writes the showcases into
 * preferences and replaces the Realm menu with one showcase tab aimed at showcase-home. It then
 * starts the main activity and lays out both the section list and each section's inner list. The
 * section helper gives every section the same display flags, so sections differ only in type and
 * in their type-specific JSON. Sections are reached by child index 0 to 6, matching positions 1 to
 * 7 in the JSON, and cells reads a section's inner item list.
 */
package com.belrito.base.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.UiWait;
import com.belrito.base.activity.ChooseVariantActivity;
import com.belrito.theme5.activity.Theme5MainActivity;
import com.belrito.theme5.fragment.Theme5CategoryFragment;
import com.google.android.exoplayer2.ui.PlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import analytics2.AppSettings;
import app.model.CategoryModel;
import app.util.DtoMapper;
import io.realm.Realm;
import io.realm.RealmList;
import io.swagger.client.model.MenuDtoV2;
import model.BasketItem;
import model.MenuItem;
import model.ProductEntity;
import model.SortOption;

@RunWith(RobolectricTestRunner.class)
public class CommonShowcaseFragmentTest {

    /**
     * Two product items aimed at products 1001 and 1002, which openHome stores. The carousel and
     * the grid sections both use them.
     */
    private static final String ITEMS = "[{\"id\":\"i1\",\"type\":\"PRODUCT\",\"targetId\":\"gid://shopify/Product/1001\"},"
            + "{\"id\":\"i2\",\"type\":\"PRODUCT\",\"targetId\":\"gid://shopify/Product/1002\"}]";
    /**
     * One category item aimed at collection 501, titled Featured, used by both the circle and the
     * countdown sections.
     */
    private static final String CATEGORY = "[{\"id\":\"i3\",\"type\":\"CATEGORY\",\"targetId\":\"gid://shopify/Collection/501\","
            + "\"title\":\"Featured\"}]";
    /** The home showcase as ShowcaseRunnable keeps the start's showcases (backend JSON). */
    private static final String SHOWCASES = "[{\"id\":\"showcase-home\",\"main\":true,\"sections\":["
            + section(1, "SEARCH_BAR", "\"link\":\"search\",\"searchBarType\":\"TYPE1\",\"items\":[]")
            + "," + section(2, "SHOWCASE_BANNER", "\"items\":[{\"id\":\"i4\",\"type\":\"URL\",\"title\":\"Our story\","
            + "\"url\":\"https://demo-shop.example.com/pages/about-us\"}]")
            + "," + section(3, "SHOWCASE_CAROUSEL", "\"items\":" + ITEMS)
            + "," + section(4, "GRID", "\"quickAddEnabled\":true,\"categoryId\":\"gid://shopify/Collection/502\","
            + "\"viewAllTarget\":\"gid://shopify/Collection/502\",\"sortType\":\"PRICE\",\"reverse\":true,\"items\":" + ITEMS)
            + "," + section(5, "CIRCLE", "\"items\":" + CATEGORY)
            + "," + section(6, "SHOWCASE_COUNTDOWNTIMER", "\"endDate\":\"2099-12-31T23:59:59Z\",\"timerTextColor\":\"#FFFFFF\","
            + "\"hideWhenFinished\":true,\"items\":" + CATEGORY)
            + "," + section(7, "SHOWCASE_VIDEO", "\"items\":[{\"id\":\"i5\",\"type\":\"NONE\",\"aspectRatio\":1.5,"
            + "\"url\":\"https://demo-shop.example.com/lookbook.mp4\"}]")
            + "]}]";

    /** The home page shows its search-bar, banner, carousel, product grid, category, countdown and video sections. */
    @Test
    public void homeShowsTheStoredShowcaseSections() {
        // openHome lays the list out at most 4000 high, so all seven sections must be attached
        // children, each with a non-zero height.
        RecyclerView sections = openHome().showcaseRecycler;
        assertEquals(7, sections.getChildCount());
        for (int i = 0; i < 7; i++) {
            assertTrue("section " + i + " is empty", sections.getChildAt(i).getHeight() > 0);
        }
        assertEquals(View.VISIBLE, sections.getChildAt(0).findViewById(R.id.searchView).getVisibility());
        assertNotNull(UiWait.find(sections.getChildAt(1), "Our story"));
        // Index 2 is the carousel, which must hold both product items. Index 3 is the grid, which
        // must show the first product's title.
        assertEquals(2, cells(sections, 2).getAdapter().getItemCount());
        assertNotNull(UiWait.find(cells(sections, 3), "Linen Shirt"));
        assertNotNull(UiWait.find(cells(sections, 4), "Featured"));
        // The countdown's end date is still ahead, so hideWhenFinished does not hide it and the
        // timer must be visible.
        assertEquals(View.VISIBLE, sections.getChildAt(5).findViewById(R.id.countdownTimer).getVisibility());
        // The video section must have attached a player to its PlayerView.
        assertNotNull(((PlayerView) sections.getChildAt(6).findViewById(R.id.showcase_video_player)).getPlayer());
    }

    /** A product opens its detail, a URL its web page, 'view all' the sorted list, a category its product list. */
    @Test
    public void tapsOpenTheirPages() {
        CommonShowcaseFragment home = openHome();
        Theme5MainActivity activity = (Theme5MainActivity) home.getActivity();
        RecyclerView sections = home.showcaseRecycler;
        // Tapping the first grid cell must open the product detail with product 1001's id.
        cells(sections, 3).getChildAt(0).findViewById(R.id.layout).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.belrito.theme5.activity.Theme5ProductDetailActivity", detail.getComponent().getClassName());
        assertEquals("gid://shopify/Product/1001", detail.getStringExtra("productId"));

        // The banner item's layout opens the web page screen with the item's URL.
        sections.getChildAt(1).findViewById(R.id.item_layout).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.belrito.base.activity.CommonShowcaseUrlActivity", web.getComponent().getClassName());
        assertEquals("https://demo-shop.example.com/pages/about-us", web.getStringExtra("url"));

        // The grid's title row opens the view-all list. It swaps the container to a category
        // fragment for viewAllTarget 502, passes the JSON's reverse flag inside sortKey, and shows
        // the collection's stored title in the toolbar.
        sections.getChildAt(3).findViewById(R.id.itemTitleLy).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment list = page(activity);
        assertTrue(list instanceof Theme5CategoryFragment);
        assertEquals("gid://shopify/Collection/502", list.getArguments().getString("categoryId"));
        SortOption sort = (SortOption) list.getArguments().getSerializable("sortKey");
        assertTrue(sort.reverse);
        assertEquals("Shirts", activity.titleTv.getText().toString());

        // A cell of the circle section (index 4) replaces the container again, this time for
        // collection 501.
        cells(sections, 4).getChildAt(0).findViewById(R.id.layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("gid://shopify/Collection/501", page(activity).getArguments().getString("categoryId"));
    }

    /** Quick add on a grid cell opens the product's variant choice, whose add button puts it in the basket. */
    @Test
    public void quickAddPutsTheProductInTheBasket() {
        CommonShowcaseFragment home = openHome();
        // The cart is cleared so the basket checks start from empty.
        BelritoApplication.instance.clearCart();
        // A storefront answer to an earlier test's load may have stored the real product in the meantime: this
        // test's one-variant product goes in again.
        AppSettings.saveProducts(Arrays.asList(product("1001", "Linen Shirt", true), product("1002", "Oxford Shirt", false)), null);
        // Quick add opens the variant sheet instead of adding at once. Adding happens only on the
        // sheet's button.
        cells(home.showcaseRecycler, 3).getChildAt(0).findViewById(R.id.quickAddToCartTv).performClick();
        Intent choose = shadowOf(home.getActivity()).getNextStartedActivity();
        assertEquals(ChooseVariantActivity.class.getName(), choose.getComponent().getClassName());

        ChooseVariantActivity sheet = Robolectric.buildActivity(ChooseVariantActivity.class, choose).setup().get();
        sheet.findViewById(R.id.chooseVariantAddToCart).performClick();
        // A variant id is the product number with 1 appended, so product 1001's only variant is
        // 10011.
        assertEquals(Integer.valueOf(1), BelritoApplication.instance.getBasketItems().get("gid://shopify/ProductVariant/10011"));

        // A sold-out product is not added: the customer's e-mail, offered in a dialog, keeps a back-in-stock request.
        BelritoApplication.instance.preferences.edit().putString("email", "demo@example.com").apply();
        cells(home.showcaseRecycler, 3).getChildAt(1).findViewById(R.id.quickAddToCartTv).performClick();
        sheet = Robolectric.buildActivity(ChooseVariantActivity.class, shadowOf(home.getActivity()).getNextStartedActivity()).setup().get();
        sheet.findViewById(R.id.chooseVariantAddToCart).performClick();
        // 300 ms of main-looper time lets the dialog appear, and the sheet must still be open
        // beneath it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertFalse("the sheet closed under its dialog", sheet.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogApplyBtn).performClick();
        // The basket still holds only the earlier item. The request is kept in the stockRequests
        // set as the e-mail and the variant id joined by a bar.
        assertEquals(1, BelritoApplication.instance.getBasketItems().size());
        assertTrue(BelritoApplication.instance.preferences.getStringSet("stockRequests", Collections.emptySet())
                .contains("demo@example.com|gid://shopify/ProductVariant/10021"));
    }

    private static CommonShowcaseFragment openHome() {
        // Products and collections are stored first, so sections can resolve their target ids and
        // titles locally.
        AppSettings.saveProducts(Arrays.asList(product("1001", "Linen Shirt", true), product("1002", "Oxford Shirt", false)), null);
        AppSettings.saveCollections(Arrays.asList(collection("501", "Featured"), collection("502", "Shirts")));
        // apply() updates the in-memory preferences at once, so the activity started below reads
        // this showcaseJson.
        BelritoApplication.instance.preferences.edit().putString("showcaseJson", SHOWCASES).apply();
        MenuDtoV2 home = new MenuDtoV2();
        home.setId("home");
        home.setTitle("Home");
        // A single showcase tab aimed at showcase-home makes the main activity open the showcase
        // fragment on this home entry.
        home.setType(MenuDtoV2.TypeEnum.SHOWCASE);
        home.setTargetId("showcase-home");
        home.setColor("#1E1E1E");
        home.setSelectedColor("#FFB400");
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // Deleting every MenuItem leaves this home tab as the only menu entry.
        realm.delete(MenuItem.class); // the store outlives a test: earlier tests' menus go first
        realm.commitTransaction();
        AppSettings.saveCache(Collections.singletonList(DtoMapper.toMenuItem(home)));

        Theme5MainActivity activity = Robolectric.buildActivity(Theme5MainActivity.class).setup().get();
        // One second of main-looper time lets the fragment load and bind its sections before
        // layout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        CommonShowcaseFragment fragment = (CommonShowcaseFragment) page(activity);
        layout(fragment.showcaseRecycler);
        // Sections that have an inner itemRecycler are laid out too, so their cells exist for
        // cells() and getChildAt.
        for (int i = 0; i < fragment.showcaseRecycler.getChildCount(); i++) {
            RecyclerView inner = fragment.showcaseRecycler.getChildAt(i).findViewById(R.id.itemRecycler);
            if (inner != null) {
                layout(inner);
            }
        }
        return fragment;
    }

    /**
     * Measures at 1080 wide and at most 4000 high, then lays out at the measured height, so every
     * child that fits is attached.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }

    /**
     * Returns null for a section without an inner itemRecycler, so callers use it only for
     * sections made of item lists.
     */
    private static RecyclerView cells(RecyclerView sections, int index) {
        return sections.getChildAt(index).findViewById(R.id.itemRecycler);
    }

    private static Fragment page(Theme5MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Builds one section object with fixed display flags. For example, position 1 gives id s1,
     * title Section 1 and position 1. rest must be valid JSON members, because it is pasted in
     * just before the closing brace.
     */
    private static String section(int position, String type, String rest) {
        return "{\"id\":\"s" + position + "\",\"type\":\"" + type + "\",\"title\":\"Section " + position + "\",\"position\":"
                + position + ",\"titleVisible\":true,\"clickable\":true,\"itemTitleVisible\":true,\"priceVisible\":true,"
                + "\"marginEnabled\":false,\"spacingEnabled\":true,\"hideBorder\":false,\"imageType\":\"SQUARE\"," + rest + "}";
    }

    /**
     * Each product gets one variant whose id is the product number with 1 appended. Product and
     * variant share the title, the price of 49.0 USD and the availability flag.
     */
    private static ProductEntity product(String id, String title, boolean available) {
        BasketItem variant = new BasketItem();
        variant.setId("gid://shopify/ProductVariant/" + id + "1");
        variant.setTitle(title);
        variant.setPrice(49.0);
        variant.setCurrency("USD");
        variant.setAvailableForSale(available);
        ProductEntity product = new ProductEntity();
        product.setId("gid://shopify/Product/" + id);
        product.setTitle(title);
        product.setPrice(49.0);
        product.setCurrency("USD");
        product.setAvailableForSale(available);
        RealmList<BasketItem> variants = new RealmList<>();
        variants.add(variant);
        product.setVariants(variants);
        return product;
    }

    /**
     * A collection carries only an id and a title. The title is what the view-all toolbar and the
     * category cell show.
     */
    private static CategoryModel collection(String id, String title) {
        CategoryModel category = new CategoryModel();
        category.setId("gid://shopify/Collection/" + id);
        category.setTitle(title);
        return category;
    }
}
