/*
 * Drives the drawer-based main screen under Robolectric. start seeds the Realm menu cache with
 * four entries (two collections, a group with one page child and an orders entry) and builds the
 * screen, while behindTheCheck goes through StartSession's start path after wiping stored products
 * and orders. Tests tap drawer rows through row and tap, read the shown fragment with page and
 * take started intents with next, idling the main looper after each tap so the work it posts runs
 * before the checks. State passes between steps only through the screen and the default Realm,
 * which keeps its data between tests, so each setup deletes what it depends on before writing.
 */
package com.belrito.theme5.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;
import com.belrito.base.StartSession;
import com.belrito.base.UiWait;
import com.belrito.base.activity.CommonLoyaltyActivity;
import com.belrito.base.fragment.CommonBlogFragment;
import com.belrito.base.fragment.CommonShowcaseFragment;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.view.ShopneyFavoriteView;
import com.belrito.theme5.adapter.Theme5ItemListAdapter;
import com.belrito.theme5.fragment.Theme5CategoryFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import analytics2.AppSettings;
import analytics2.AppUtils;
import app.util.DtoMapper;
import io.realm.Realm;
import io.swagger.client.model.MenuDtoV2;
import model.MenuEntry;
import model.MenuItem;
import model.Order;
import model.ProductEntity;

@RunWith(RobolectricTestRunner.class)
public class Theme5MainActivityTest {

    /**
     * The drawer lists the stored menu (DtoMapper from the backend's menu, saved by AppSettings as the start does) and
     * opens its first row; a tapped row opens its page and is drawn selected; a group row shows its children, and a
     * child (MenuSelectEvent) opens and selects; orders ask for the login; the cart and chat buttons open their screens.
     */
    @Test
    public void drawerOpensAndSelectsMenuItemsAndToolbarButtonsOpenScreens() {
        AppUtils.logoutUser(); // signed out, whatever an earlier test left in the store
        Theme5MainActivity activity = start();
        // Four rows, one per stored item; the group's child is not a row of its own.
        assertEquals(4, activity.menuList.getAdapter().getCount());
        assertEquals("Shirts", rowText(activity, 0).getText().toString());
        // At start the first row is selected, so its text takes the item's selected colour #FFB400
        // rather than its colour #1E1E1E, and its collection 502 page fills the container.
        assertEquals(Color.parseColor("#FFB400"), rowText(activity, 0).getCurrentTextColor());
        assertEquals("gid://shopify/Collection/502", page(activity).getArguments().getString("categoryId"));

        // performItemClick takes the row view, its position and its id, all 2 here; idling the
        // main looper for a second runs the work the tap posts, delayed or not, before the checks.
        activity.menuList.performItemClick(row(activity, 2), 2, 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Selection moves to m3: its row takes the selected colour, the first row goes back to its
        // normal colour, and the container now holds a category page for collection 503 with the
        // title Shoes.
        assertEquals("m3", activity.menuAdapter.selectedId);
        assertEquals(Color.parseColor("#FFB400"), rowText(activity, 2).getCurrentTextColor());
        assertEquals(Color.parseColor("#1E1E1E"), rowText(activity, 0).getCurrentTextColor());
        assertTrue(page(activity) instanceof Theme5CategoryFragment);
        assertEquals("gid://shopify/Collection/503", page(activity).getArguments().getString("categoryId"));
        assertEquals("Shoes", activity.titleTv.getText().toString());

        activity.menuList.performItemClick(row(activity, 1), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // row inflates a fresh view from the adapter, so the children's visibility read here
        // reflects the adapter's state after the group tap rather than a view the test touched.
        ViewGroup children = row(activity, 1).findViewById(R.id.collapseMenuLy);
        assertEquals(View.VISIBLE, children.getVisibility());
        children.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A child's selection is kept apart from the row selection in selectedChildId, and the
        // title follows the child's page.
        assertEquals("g1c1", activity.menuAdapter.selectedChildId);
        assertEquals("About us", activity.titleTv.getText().toString());

        activity.menuList.performItemClick(row(activity, 3), 3, 3); // orders need a login first
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The intent names the login screen and carries from=order alongside it.
        Intent login = next(activity);
        assertEquals("com.belrito.base.activity.CommonLoginActivity", login.getComponent().getClassName());
        assertEquals("order", login.getStringExtra("from"));

        // next fails with an assertion when a button starts nothing, before the class name is read
        // from a null intent.
        activity.cartButton.performClick();
        assertEquals("com.belrito.base.activity.CommonBasketActivity", next(activity).getComponent().getClassName());
        activity.chatButton.performClick();
        assertEquals("com.belrito.base.activity.chat.ChatListScreen", next(activity).getComponent().getClassName());
    }

    /** A heart tapped on a row of a collection's product list (the first menu row's page) is stored and shown. */
    @Test
    public void favouriteToggledOnAListRowIsStoredAndShown() throws InterruptedException {
        Theme5MainActivity activity = start();
        RecyclerView list = null;
        // Up to 250 rounds of idling plus a 20 ms sleep, about five seconds, wait for the first
        // menu row's collection page to fill productsRv; each round looks the list up again in the
        // current page.
        for (int i = 0; i < 250 && (list == null || list.getAdapter() == null || list.getAdapter().getItemCount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            list = page(activity).getView().findViewById(R.id.productsRv);
            Thread.sleep(20);
        }
        // The raw ints passed as measure specs carry no mode bits, so both are unspecified; the
        // layout then fixes the bounds at 1080 by 1920 and creates the row views that getChildAt
        // reads.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        ProductEntity first = ((Theme5ItemListAdapter) list.getAdapter()).items.get(0);
        ShopneyFavoriteView heart = list.getChildAt(0).findViewById(R.id.favoriteLv);
        // storedAsFavourite polls the Realm after the tap for up to about five seconds, and the
        // heart's own isFavorite flag must agree with the store.
        heart.performClick();
        assertTrue(storedAsFavourite(first.getId()));
        assertTrue(heart.isFavorite);

        // A row whose product is not stored is fetched from the storefront first, then toggled.
        Realm realm = Realm.getDefaultInstance();
        // The transaction deletes every stored product, including the first one just saved as a
        // favourite.
        realm.beginTransaction();
        realm.delete(ProductEntity.class);
        realm.commitTransaction();
        ProductEntity second = ((Theme5ItemListAdapter) list.getAdapter()).items.get(1);
        ShopneyFavoriteView secondHeart = list.getChildAt(1).findViewById(R.id.favoriteLv);
        secondHeart.performClick();
        assertTrue(storedAsFavourite(second.getId()));
        assertTrue(secondHeart.isFavorite);
    }

    /**
     * From the start, behind the check: the home's product rows show their products, the loyalty banner opens the
     * rewards and the countdown its collection; the drawer's language row names the language, News lists the blog's
     * articles and About us loads the storefront's page.
     */
    @Test
    public void fromTheStartHomeSectionsAndDrawerEntriesShowTheirContent() throws Exception {
        Theme5MainActivity activity = behindTheCheck();
        // The home page is the showcase fragment; its recycler must show the product title before
        // sections are looked up by their text.
        RecyclerView home = ((CommonShowcaseFragment) page(activity)).showcaseRecycler;
        assertTrue(UiWait.contains(home, "Linen Shirt"));
        // The loyalty section reacts on its item_layout child and starts the rewards screen, while
        // the countdown section reacts on the section view itself and swaps the container's page
        // instead of starting an activity.
        section(home, "Earn points with every order").findViewById(R.id.item_layout).performClick();
        assertEquals(CommonLoyaltyActivity.class.getName(), next(activity).getComponent().getClassName());
        section(home, "Summer sale ends in").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("gid://shopify/Collection/501", page(activity).getArguments().getString("categoryId"));

        // The drawer's currencyTv row starts with the language's name followed by a comma.
        assertTrue(((TextView) activity.findViewById(R.id.currencyTv)).getText().toString().startsWith("English, "));
        tap(activity, "News");
        // until yields a boolean the test asserts, so the blog page must come to list exactly
        // three articles.
        assertTrue(UiWait.until(() -> ((CommonBlogFragment) page(activity)).adapter.getItemCount() == 3)); // its articles
        tap(activity, "About us");
        // The About us entry makes its page load the storefront's page URL into pageWebView, read
        // back through Robolectric's last loaded URL.
        WebView web = page(activity).getView().findViewById(R.id.pageWebView);
        assertTrue(UiWait.until(() -> "https://demo-shop.example.com/pages/about-us".equals(shadowOf(web).getLastLoadedUrl())));
    }

    /** A product opened from the home and hearted on its page is listed under Favourites and under Recently viewed. */
    @Test
    public void heartedAndViewedProductsAreListedUnderTheirDrawerEntries() throws Exception {
        Theme5MainActivity activity = behindTheCheck();
        // The Shirts section has its own itemRecycler of product cards; the first card's rootLy is
        // what opens the product page.
        RecyclerView shirts = section(((CommonShowcaseFragment) page(activity)).showcaseRecycler, "Shirts").findViewById(R.id.itemRecycler);
        shirts.getChildAt(0).findViewById(R.id.rootLy).performClick();
        // The product page is built from the intent the home started, and the looper is idled
        // before the heart is tapped so the work its start posts has run.
        Activity detail = Robolectric.buildActivity(Theme5ProductDetailActivity.class, next(activity)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        detail.findViewById(R.id.favoriteLv).performClick();
        // The same product must be the only row under both entries; behindTheCheck wiped stored
        // products, so nothing from an earlier test adds rows.
        for (String entry : new String[]{"Favourites", "Recently viewed"}) {
            tap(activity, entry);
            RecyclerView list = page(activity).getView().findViewById(R.id.productsRv);
            assertEquals(1, list.getAdapter().getItemCount());
            assertEquals("Linen Shirt", ((Theme5ItemListAdapter) list.getAdapter()).items.get(0).getTitle());
        }
    }

    /**
     * Builds the drawer screen with the first intent StartSession's start path returns, after
     * deleting stored products and orders, then idles a second so the start's posted work runs.
     */
    private static Theme5MainActivity behindTheCheck() throws Exception {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.delete(ProductEntity.class); // the store outlives a test: no products or pages stored by earlier ones
        realm.delete(Order.class);
        realm.commitTransaction();
        Intent first = StartSession.behindTheCheck();
        Theme5MainActivity activity = Robolectric.buildActivity(Theme5MainActivity.class, first).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    /** The home section that shows the text. */
    private static View section(RecyclerView home, String text) {
        // Only rows currently attached to the recycler are searched, so a section off the laid-out
        // area is not found and the helper fails with AssertionError.
        for (int i = 0; i < home.getChildCount(); i++) {
            if (UiWait.contains(home.getChildAt(i), text)) {
                return home.getChildAt(i);
            }
        }
        throw new AssertionError("no section " + text);
    }

    /** Taps the drawer's entry of the title. */
    private static void tap(Theme5MainActivity activity, String title) {
        // Matches the entry by the MenuItem title of each adapter item rather than by row text; an
        // item of another class met before the match throws ClassCastException, and a title not
        // found fails with AssertionError.
        for (int i = 0; i < activity.menuList.getAdapter().getCount(); i++) {
            if (title.equals(((MenuItem) activity.menuList.getAdapter().getItem(i)).getTitle())) {
                activity.menuList.performItemClick(row(activity, i), i, i);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                return;
            }
        }
        throw new AssertionError("no entry " + title);
    }

    /** Behind the check, "My account" asks for the login; back from it, the drawer shows the logged-in entries. */
    @Test
    public void drawerShowsTheLoggedInEntriesAfterALogin() throws Exception {
        AppUtils.logoutUser();
        ActivityController<Theme5MainActivity> controller =
                Robolectric.buildActivity(Theme5MainActivity.class, StartSession.behindTheCheck()).setup();
        Theme5MainActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        int account = 0;
        // Walks the adapter items to the first MenuItem of type MY_ACCOUNT, stepping over items of
        // other classes such as MenuEntry.
        while (!(activity.menuAdapter.items.get(account) instanceof MenuItem)
                || !"MY_ACCOUNT".equals(((MenuItem) activity.menuAdapter.items.get(account)).getType())) {
            account++;
        }
        activity.menuList.performItemClick(row(activity, account), account, account);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent login = next(activity);
        assertEquals(CommonLoginActivity.class.getName(), login.getComponent().getClassName());
        // The drawer screen is paused while the login screen runs and resumed once it has
        // finished; the logged-in entries are checked after that resume.
        controller.pause();
        CommonLoginActivity screen = Robolectric.buildActivity(CommonLoginActivity.class, login).setup().get();
        screen.emailEditText.setText("demo@example.com");
        screen.passwordEditText.setText("demo1234");
        // The demo credentials are entered and sent; the test takes the login screen finishing as
        // the end of the login.
        screen.loginButton.performClick();
        assertTrue(UiWait.until(screen::isFinishing));
        controller.resume();
        // The last adapter item must be a MenuEntry of type LOGOUT_MENU, which logoutUser at the
        // top of the test had removed.
        Object last = activity.menuAdapter.items.get(activity.menuAdapter.getCount() - 1);
        assertTrue("no log-out entry", last instanceof MenuEntry && "LOGOUT_MENU".equals(((MenuEntry) last).type));
    }

    /** Waits (idling the main looper) until the stored product is a favourite. */
    private static boolean storedAsFavourite(String productId) throws InterruptedException {
        // Polls up to 250 times, idling and sleeping 20 ms each round, about five seconds in all,
        // and answers false when the product is never stored as a favourite, so the caller's
        // assertTrue fails instead of blocking.
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // A product not stored yet reads as null and counts as not a favourite.
            ProductEntity stored = AppSettings.findProduct(Realm.getDefaultInstance(), productId);
            if (stored != null && stored.isFavorite()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /**
     * Stores a four-item menu and builds the drawer screen with no intent; every DTO carries
     * #1E1E1E as colour and #FFB400 as selected colour, the two colours the first test checks.
     */
    private static Theme5MainActivity start() {
        MenuDtoV2 group = menu("g1", "Shop", MenuDtoV2.TypeEnum.GROUP, null);
        group.setChildren(Collections.singletonList(menu("c1", "About us", MenuDtoV2.TypeEnum.PAGE, "gid://shopify/Page/601")));
        List<MenuItem> items = new ArrayList<>();
        items.add(DtoMapper.toMenuItem(menu("m1", "Shirts", MenuDtoV2.TypeEnum.CATEGORY, "gid://shopify/Collection/502")));
        items.add(DtoMapper.toMenuItem(group));
        items.add(DtoMapper.toMenuItem(menu("m3", "Shoes", MenuDtoV2.TypeEnum.CATEGORY, "gid://shopify/Collection/503")));
        items.add(DtoMapper.toMenuItem(menu("m4", "My orders", MenuDtoV2.TypeEnum.MY_ORDER, null)));
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.delete(MenuItem.class); // the store outlives a test: earlier tests' menus go first
        realm.commitTransaction();
        // The items are saved only after the old menu rows are deleted, so the screen built next
        // reads just these four.
        AppSettings.saveCache(items);

        Theme5MainActivity activity = Robolectric.buildActivity(Theme5MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    /**
     * Inflates a fresh row view on each call by passing no convertView; it shows the adapter's
     * current state but is not the view attached to the list.
     */
    private static View row(Theme5MainActivity activity, int position) {
        return activity.menuList.getAdapter().getView(position, null, activity.menuList);
    }

    private static TextView rowText(Theme5MainActivity activity, int position) {
        return row(activity, position).findViewById(R.id.menu_item_tv);
    }

    /**
     * The fragment now in the container, the screen's content area; it is null before any page has
     * been added.
     */
    private static Fragment page(Theme5MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Takes the next intent the screen started and fails the test when there is none.
     */
    private static Intent next(Theme5MainActivity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    /**
     * target is the collection or page id the entry opens, null for the group and orders entries.
     */
    private static MenuDtoV2 menu(String id, String title, MenuDtoV2.TypeEnum type, String target) {
        MenuDtoV2 dto = new MenuDtoV2();
        dto.setId(id);
        dto.setTitle(title);
        dto.setType(type);
        dto.setTargetId(target);
        dto.setColor("#1E1E1E");
        dto.setSelectedColor("#FFB400");
        return dto;
    }
}
