/*
 * Tests the basket screen under Robolectric, mostly by seeding Realm products and the
 * application's basket directly and then building CommonBasketActivity. Most tests first empty the
 * cart, and through openCatalogueBasket also the checkout and discount codes, held on
 * BelritoApplication.instance. The waitFor helper polls a condition for up to ten seconds, idling
 * the main looper while the in-process storefront answers on other threads. The last test instead
 * goes from the start, behind the expiry check, through the drawer home and product pages, so it
 * relies on StartSession and the backend's catalogue.
 */
package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.CommonVariant;
import com.belrito.base.StartSession;
import com.belrito.base.UiWait;
import com.belrito.base.adapter.BasketAdapter;
import com.belrito.theme5.activity.Theme5MainActivity;
import com.belrito.theme5.activity.Theme5ProductDetailActivity;
import com.belrito.theme5.adapter.Theme5ItemListAdapter;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import analytics2.AppSettings;
import analytics2.AppUtils;
import analytics2.FlagListener;
import app.shopify.ShopManager;
import app.util.DtoMapper;
import io.realm.RealmList;
import io.swagger.client.model.ShopConfigDTO;
import model.BasketItem;
import model.ProductEntity;
import storefront.ApiModels;

@RunWith(RobolectricTestRunner.class)
public class CommonBasketActivityTest {

    private static BasketItem variant(String id, String title, double price) {
        BasketItem item = new BasketItem();
        item.setId(id);
        item.setProductId("gid://shopify/Product/1");
        item.setTitle(title);
        item.setPrice(price);
        item.setCurrency("USD");
        item.setAvailableForSale(true);
        return item;
    }

    /** Items put in the basket show as rows; plus raises a quantity and remove drops the line. */
    @Test
    public void basketRowsQuantityAndRemove() {
        // Stores one product with two variants through AppSettings, so the basket screen can find
        // the variant ids added below with their titles and prices.
        ProductEntity product = new ProductEntity();
        product.setId("gid://shopify/Product/1");
        product.setTitle("Shirt");
        product.setPrice(10.0);
        product.setCurrency("USD");
        RealmList<BasketItem> variants = new RealmList<>();
        variants.add(variant("gid://shopify/ProductVariant/11", "Shirt - S", 10.0));
        variants.add(variant("gid://shopify/ProductVariant/12", "Shirt - M", 12.0));
        product.setVariants(variants);
        AppSettings.saveProducts(Collections.singletonList(product), null);
        BelritoApplication.instance.clearCart();
        // Quantities 1 and 2 give the expected total 10.00 + 2 × 12.00 = 34.00.
        BelritoApplication.instance.addToBasket("gid://shopify/ProductVariant/11", 1);
        BelritoApplication.instance.addToBasket("gid://shopify/ProductVariant/12", 2);

        ActivityController<CommonBasketActivity> controller = Robolectric.buildActivity(CommonBasketActivity.class).setup();
        CommonBasketActivity activity = controller.get();
        // Idles once, so work the screen posted during setup has run before the adapter and the
        // total are read.
        shadowOf(Looper.getMainLooper()).idle();
        BasketAdapter adapter = activity.basketAdapter;
        assertEquals(2, adapter.getItemCount());
        assertEquals(10.0 + 2 * 12.0, activity.totalPrice, 0.001);

        RecyclerView recycler = activity.basketRecycler;
        // Lays the list out on a 1080 × 1920 area; without a layout, the RecyclerView has no view
        // holders to find.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        recycler.layout(0, 0, 1080, 1920);
        View first = recycler.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Shirt", ((TextView) first.findViewById(R.id.basketItemTitleTv)).getText().toString()); // the product's title
        // Plus on the first row raises variant 11 from 1 to 2, so the total becomes 2 × 10 + 2 ×
        // 12 = 44.
        first.findViewById(R.id.basketItemPlusBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Integer.valueOf(2), BelritoApplication.instance.getBasketItems().get("gid://shopify/ProductVariant/11"));
        assertEquals(2 * 10.0 + 2 * 12.0, activity.totalPrice, 0.001);

        // Lays out again after the change, so the holder at position 1 matches the rows as they
        // now stand.
        recycler.layout(0, 0, 1080, 1920);
        View second = recycler.findViewHolderForAdapterPosition(1).itemView;
        // Removing variant 12's line leaves 2 × 10 = 20. The empty text must stay hidden because
        // one line is left.
        second.findViewById(R.id.basketItemRemoveBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(BelritoApplication.instance.getBasketItems().containsKey("gid://shopify/ProductVariant/12"));
        assertEquals(1, adapter.getItemCount());
        assertEquals(2 * 10.0, activity.totalPrice, 0.001);
        assertTrue(activity.emptyText.getVisibility() != View.VISIBLE);
    }

    /** The catalogue's Linen Shirt S (39.00) once and Oxford Shirt M (45.00) twice, in the store and the basket. */
    static CommonBasketActivity openCatalogueBasket() {
        ProductEntity product = new ProductEntity();
        product.setId("gid://shopify/Product/1001");
        product.setTitle("Linen Shirt");
        product.setPrice(39.0);
        product.setCurrency("USD");
        RealmList<BasketItem> variants = new RealmList<>();
        variants.add(variant("gid://shopify/ProductVariant/2001", "Linen Shirt - S / White", 39.0));
        // Variant 2008 is stored under product 1001 here, so the basket can price both lines from
        // this one saved product.
        variants.add(variant("gid://shopify/ProductVariant/2008", "Oxford Shirt - M", 45.0));
        product.setVariants(variants);
        AppSettings.saveProducts(Collections.singletonList(product), null);
        ShopConfigDTO shop = new ShopConfigDTO();
        shop.setDomain("demo-shop.example.com");
        shop.setStorefrontAccessToken("demo-storefront-token");
        AppSettings.saveShopConfig(DtoMapper.toShopEntity(shop, "demo-app"), null); // the dialogs style their buttons with it
        BelritoApplication.instance.clearCart();
        // Also clears the checkout and discount codes, so every test built on this basket starts
        // from the plain total.
        BelritoApplication.instance.setCheckout(null);
        BelritoApplication.instance.discountCodes.clear();
        // This basket totals 39 + 2 × 45 = 129.00, the figure the discount, gift card and checkout
        // tests start from.
        BelritoApplication.instance.addToBasket("gid://shopify/ProductVariant/2001", 1);
        BelritoApplication.instance.addToBasket("gid://shopify/ProductVariant/2008", 2);
        CommonBasketActivity activity = Robolectric.buildActivity(CommonBasketActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Depth-first search for a TextView whose text contains the given text as a substring. The
     * loop condition ends at once for views that are not groups.
     */
    static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Polls for up to 10 s of wall time, idling the main looper between 20 ms sleeps. The final
     * assert evaluates the condition again, so one that turns true on the last round still passes.
     */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            SystemClock.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Stored products of the storefront that share a collection with a basket product are recommended under the basket. */
    @Test
    public void storedProductsOfTheSameCollectionAreRecommended() {
        // Fetches both products' details through ShopManager and waits on each callback in turn,
        // so both are stored before the basket screen is built.
        for (String id : new String[]{"gid://shopify/Product/1005", "gid://shopify/Product/1006"}) {
            // A one-element array lets the anonymous listener set a flag that the waiting lambda
            // can read.
            boolean[] done = new boolean[1];
            ShopManager.fetchProductDetail(id, new FlagListener() {
                @Override
                public void onFlagResult(boolean result) {
                    done[0] = true;
                }
            });
            waitFor(() -> done[0]);
        }
        BelritoApplication.instance.clearCart();
        BelritoApplication.instance.addToBasket("gid://shopify/ProductVariant/2016", 1); // Leather Boots, of "shoes"
        CommonBasketActivity activity = Robolectric.buildActivity(CommonBasketActivity.class).setup().get();

        // Rows are read only after the recommended title turns visible.
        waitFor(() -> activity.recommendedTitle.getVisibility() == View.VISIBLE);
        boolean runningShoes = false;
        for (int i = 0; i < activity.recommendedList.getChildCount(); i++) {
            String row = ((TextView) activity.recommendedList.getChildAt(i)).getText().toString();
            // The basket's own product must not be recommended, while Running Shoes must appear at
            // least once.
            assertFalse(row, row.startsWith("Leather Boots"));
            runningShoes |= row.startsWith("Running Shoes");
        }
        assertTrue(runningShoes);
    }

    /** An unknown code ends in the error alert; WELCOME10 is applied to the storefront checkout and takes 10% off. */
    @Test
    public void discountCodeInvalidThenValid() {
        CommonBasketActivity activity = openCatalogueBasket();
        // 129.00 = 39 + 2 × 45, before any code is applied.
        assertEquals(39.0 + 2 * 45.0, activity.totalPrice, 0.001);
        // Tapping add promo must reveal the promo input row.
        activity.findViewById(R.id.basketAddPromoTv).performClick();
        assertEquals(View.VISIBLE, activity.promoLayout.getVisibility());

        activity.promoInput.setText("NOSUCHCODE");
        activity.findViewById(R.id.basketPromoApplyBtn).performClick();
        // An unknown code ends in a showing dialog, and the application's discount codes stay
        // empty.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(BelritoApplication.instance.discountCodes.isEmpty());
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "valid discount code"));
        // Dismisses the alert, so the second attempt starts with no dialog on screen.
        ShadowDialog.getLatestDialog().dismiss();

        activity.promoInput.setText("WELCOME10");
        activity.findViewById(R.id.basketPromoApplyBtn).performClick();
        waitFor(() -> BelritoApplication.instance.discountCodes.contains("WELCOME10"));
        // WELCOME10 takes 10%, so 129.00 × 0.9 = 116.10.
        assertEquals(129.0 * 0.9, activity.totalPrice, 0.001);
        assertEquals(View.VISIBLE, activity.discountText.getVisibility());
    }

    /**
     * Checkout creates the storefront checkout holding the basket lines, then opens the next screen; with an
     * analytics integration on, its begin_checkout event carries the checkout's currency and lines.
     */
    @Test
    public void checkoutCreatesStorefrontCheckout() {
        // Stores initial data whose app config turns the firebase integration on; it is written
        // before the basket is opened.
        BelritoApplication.instance.preferences.edit().putString("initialDataJson",
                "{\"appConfig\":{\"integrations\":[{\"key\":\"firebase\",\"enabled\":true}]}}").commit();
        CommonBasketActivity activity = openCatalogueBasket();
        activity.checkoutButton.performClick();
        // peekNextStartedActivity leaves the started intent queued, unlike getNextStartedActivity.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        ApiModels.Checkout checkout = BelritoApplication.instance.checkout;
        assertNotNull(checkout.getId());
        // The storefront checkout's total matches the basket's 129.00.
        assertEquals(129.0, AppUtils.toDouble(checkout.getTotalPrice().getAmount()), 0.001);
        Bundle begin = null;
        // Keeps the last begin_checkout among the logged events. If none was logged, begin stays
        // null and the asserts below fail.
        for (FirebaseAnalytics.LoggedEvent event : FirebaseAnalytics.getInstance(activity).getLoggedEvents()) {
            begin = "begin_checkout".equals(event.name) ? event.params : begin;
        }
        assertEquals("USD", begin.getString("currency"));
        // Two items, one for each basket line: variant 2001 and variant 2008.
        assertEquals(2, begin.getParcelableArray("items").length);
    }

    /** A gift card lowers the total by what it pays (25.00 of GIFT-0000-1234); removing it brings the total back. */
    @Test
    public void giftCardLowersTheTotalAndIsRemoved() {
        CommonBasketActivity activity = openCatalogueBasket();
        activity.giftCardInput.setText("GIFT-0000-1234");
        activity.findViewById(R.id.basketGiftCardApplyBtn).performClick();
        waitFor(() -> activity.giftCardList.getChildCount() == 1);
        // The card pays 25.00, so 129.00 − 25.00 = 104.00.
        assertEquals(129.0 - 25.0, activity.totalPrice, 0.001);
        activity.giftCardList.getChildAt(0).findViewById(R.id.basketGiftCardRemoveBtn).performClick();
        waitFor(() -> activity.giftCardList.getChildCount() == 0);
        assertEquals(129.0, activity.totalPrice, 0.001);
    }

    /** Signed out, checkout asks for the login, which goes on into the checkout: no order shows as placed. */
    @Test
    public void signInFromBasketGoesOnToTheCheckout() {
        // Signs out first, so the checkout tap starts the login screen.
        AppUtils.logoutUser();
        CommonBasketActivity basket = openCatalogueBasket();
        basket.checkoutButton.performClick();
        waitFor(() -> shadowOf(basket).peekNextStartedActivity() != null);
        Intent loginIntent = shadowOf(basket).getNextStartedActivity();
        CommonLoginActivity login = Robolectric.buildActivity(CommonLoginActivity.class, loginIntent).setup().get();
        login.emailEditText.setText("demo@example.com");
        login.passwordEditText.setText("demo1234");
        login.loginButton.performClick();
        waitFor(login::isFinishing);
        assertNotNull(shadowOf(login).getNextStartedActivity()); // the checkout's next screen
        // Passes the login's result code and intent to the basket through its shadow, as the
        // system would on return.
        shadowOf(basket).receiveResult(loginIntent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(BelritoApplication.instance.isCartEmpty());
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    /** The shop's page of the menu row, its product row, the variant's option, add to cart: the product page. */
    private static Theme5ProductDetailActivity addToBasket(Theme5MainActivity home, String title, String option) throws Exception {
        // The menu row is always the one whose built view contains "Shoes". The scan has no bound,
        // so such a row must exist.
        ListView rows = home.menuList;
        int position = 0;
        while (!UiWait.contains(rows.getAdapter().getView(position, null, rows), "Shoes")) {
            position++;
        }
        // Clicks the row with its view, its position, and its position again as the id.
        rows.performItemClick(rows.getAdapter().getView(position, null, rows), position, position);
        // Advances the looper clock by a second, so delayed work after the tap runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Waits for the fragment in R.id.container to hold a products list with at least one row;
        // returning null keeps waitFor polling.
        RecyclerView list = UiWait.waitFor(() -> {
            View page = home.getSupportFragmentManager().findFragmentById(R.id.container).getView();
            RecyclerView products = page == null ? null : page.findViewById(R.id.productsRv);
            return products != null && products.getAdapter() != null && products.getAdapter().getItemCount() > 0 ? products : null;
        });
        int row = 0;
        // Unbounded scan by title, so the product must be on the Shoes page.
        while (!title.equals(((Theme5ItemListAdapter) list.getAdapter()).items.get(row).getTitle())) {
            row++;
        }
        UiWait.layout(list);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        // The row's tap starts the product page; waitFor polls until that intent is queued.
        Intent detail = UiWait.waitFor(() -> shadowOf(home).getNextStartedActivity());
        Theme5ProductDetailActivity page = Robolectric.buildActivity(Theme5ProductDetailActivity.class, detail).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // the variant rows come 200 ms later
        RecyclerView options = page.findViewById(R.id.variantInfoRv);
        UiWait.layout(options);
        int index = 0;
        // Finds the option value by its text, such as size "40" or "42", with no bound.
        while (!option.equals(((CommonVariant.ItemVariantInfoAdapter) options.getAdapter()).options.get(index).getValue())) {
            index++;
        }
        // Picks the value, then add to cart takes the variant it selects.
        options.findViewHolderForAdapterPosition(index).itemView.performClick();
        page.addToCartText.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    /**
     * Joins total, discount and each gift card row with " | ", prints it and returns it, so the
     * assertions below carry the basket's state as their message.
     */
    private static String screen(CommonBasketActivity basket) {
        StringBuilder cards = new StringBuilder();
        for (int i = 0; i < basket.giftCardList.getChildCount(); i++) {
            cards.append(" | ").append(((TextView) basket.giftCardList.getChildAt(i).findViewById(R.id.basketGiftCardTv)).getText());
        }
        String shown = basket.totalText.getText() + " | " + basket.discountText.getText() + cards;
        System.out.println("basket: " + shown);
        return shown;
    }

    /**
     * From the start, behind the check, as a shopper: two products added on their pages, the basket from the cart
     * button. The app config's WELCOME10 is applied to the checkout made for the gift card; checkout with an empty
     * note keeps that checkout; of two gift cards, removing one leaves what the other pays.
     */
    @Test
    public void appCodeAndGiftCardsStayOnTheCheckout() throws Exception {
        // Runs the start past the expiry check and builds the first screen it starts as the drawer
        // home.
        Intent first = StartSession.behindTheCheck();
        Theme5MainActivity home = Robolectric.buildActivity(Theme5MainActivity.class, first).setup().get();
        // Canvas Sneakers in 40 and Running Shoes in 42 both come from the Shoes page. The second
        // call's page is kept to reach its cart button.
        addToBasket(home, "Canvas Sneakers", "40");
        Theme5ProductDetailActivity page = addToBasket(home, "Running Shoes", "42");
        page.findViewById(R.id.cart_button).performClick();
        CommonBasketActivity basket = Robolectric.buildActivity(CommonBasketActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        screen(basket);

        // With WELCOME10 and this card, the basket's 158.00 becomes 142.20 after the 10%, then
        // 117.20 after the 25.00.
        basket.giftCardInput.setText("GIFT-0000-1234");
        basket.findViewById(R.id.basketGiftCardApplyBtn).performClick();
        waitFor(() -> basket.giftCardList.getChildCount() == 1);
        assertTrue(screen(basket), basket.totalText.getText().toString().contains("117.20")); // 158.00 - 10% - 25.00
        // Keeps the checkout's id, to show that the later checkout tap reuses it rather than
        // making another.
        String checkoutId = BelritoApplication.instance.checkout.getId().toString();

        // Checkout with the note left empty must keep both the checkout id and the 117.20 total.
        basket.checkoutButton.performClick();
        waitFor(() -> shadowOf(basket).peekNextStartedActivity() != null);
        assertEquals(checkoutId, BelritoApplication.instance.checkout.getId().toString());
        assertTrue(screen(basket), basket.totalText.getText().toString().contains("117.20"));

        // A second card is added and the row at index 1 is removed; the total must return to
        // 117.20, what the first card alone pays.
        basket.giftCardInput.setText("GIFT-0000-9999");
        basket.findViewById(R.id.basketGiftCardApplyBtn).performClick();
        waitFor(() -> basket.giftCardList.getChildCount() == 2);
        screen(basket);
        basket.giftCardList.getChildAt(1).findViewById(R.id.basketGiftCardRemoveBtn).performClick();
        waitFor(() -> basket.giftCardList.getChildCount() == 1);
        assertTrue(screen(basket), basket.totalText.getText().toString().contains("117.20"));
    }
}
