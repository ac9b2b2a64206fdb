/*
 * Exercises the theme's product page under Robolectric. Before each test the app goes through
 * StartSession's start path, the first screen it returns is built as the drawer home, and the cart
 * is emptied. openFromCatalogue walks from that home through a drawer row, and a group child when
 * given, to a catalogue page, taps the product's row and builds the product page from the intent
 * it starts; tapOption then picks variant values on that page. The tests assert on the page's
 * views and on what it puts into the basket, the Realm store, the preferences, the event stream or
 * the intents of the screens it starts.
 */
package com.belrito.theme5.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.CommonVariant;
import com.belrito.base.StartSession;
import com.belrito.base.UiWait;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.activity.CommonReviewListActivity;
import com.belrito.base.activity.CommonShowPhotoActivity;
import com.belrito.base.activity.CustomizeProductDetailActivity;
import com.belrito.base.activity.DetailTabDescriptionActivity;
import com.belrito.base.activity.SizeGuideActivity;
import com.belrito.base.activity.VideoFullscreenActivity;
import com.belrito.theme5.adapter.Theme5ItemListAdapter;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import analytics2.AnalyticsTracker2;
import analytics2.AppSettings;
import analytics2.AppUtils;
import io.realm.Realm;
import io.swagger.client.backend.ShopBackend;

@RunWith(RobolectricTestRunner.class)
public class Theme5ProductDetailActivityTest {

    /**
     * The drawer home built before each test; openFromCatalogue drives its menuList and reads the
     * page in its container.
     */
    private Theme5MainActivity home;

    /** The start, behind the check: the first screen (the drawer home) with the shop's stored data. */
    @Before
    public void startBehindTheCheck() throws Exception {
        // The screen class is loaded from the intent's component, so the cast fails if the start
        // picks a screen other than the drawer home.
        Intent first = StartSession.behindTheCheck();
        assertNotNull("no first screen", first);
        home = (Theme5MainActivity) Robolectric.buildActivity(Class.forName(first.getComponent().getClassName())
                .asSubclass(Activity.class), first).setup().get();
        // The basket is emptied after the start, so each test's basket checks see only what that
        // test adds.
        BelritoApplication.instance.clearCart();
    }

    /**
     * Taps the drawer row of the menu (the child of a group row when given), the product's row on the catalogue
     * page it opens, and opens the product page that row starts.
     */
    private Theme5ProductDetailActivity openFromCatalogue(String menu, String child, String title) throws Exception {
        ListView rows = home.menuList;
        int position = 0;
        // Finds the drawer row whose shown text equals the menu name, reading each row from a
        // fresh getView.
        while (!menu.equals(((TextView) rows.getAdapter().getView(position, null, rows).findViewById(R.id.menu_item_tv)).getText().toString())) {
            position++;
        }
        rows.performItemClick(rows.getAdapter().getView(position, null, rows), position, position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        if (child != null) {
            // After the group tap its children are read from a fresh row view; every child whose
            // text contains the name is clicked, not only the first.
            ViewGroup children = rows.getAdapter().getView(position, null, rows).findViewById(R.id.collapseMenuLy);
            for (int i = 0; i < children.getChildCount(); i++) {
                if (UiWait.contains(children.getChildAt(i), child)) {
                    children.getChildAt(i).performClick();
                }
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // Waits for the container's current page to have a view with a filled productsRv; a page
        // whose view is not created yet counts as not ready.
        RecyclerView list = UiWait.waitFor(() -> {
            View page = home.getSupportFragmentManager().findFragmentById(R.id.container).getView();
            RecyclerView products = page == null ? null : page.findViewById(R.id.productsRv);
            return products != null && products.getAdapter() != null && products.getAdapter().getItemCount() > 0 ? products : null;
        });
        Theme5ItemListAdapter adapter = (Theme5ItemListAdapter) list.getAdapter();
        int row = 0;
        while (!title.equals(adapter.items.get(row).getTitle())) {
            row++;
        }
        // Laying the list out gives the target row a view holder, since
        // findViewHolderForAdapterPosition returns null for rows never laid out.
        UiWait.layout(list);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        Intent detail = UiWait.waitFor(() -> shadowOf(home).getNextStartedActivity());
        assertEquals(Theme5ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        Theme5ProductDetailActivity activity = Robolectric.buildActivity(Theme5ProductDetailActivity.class, detail).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // the variant rows come 200 ms later
        // Laying out the whole window gives every view on the page, the variant list included, its
        // bounds before the tests click them.
        UiWait.layout(activity.getWindow().getDecorView());
        return activity;
    }

    /** Taps the option of the variant rows that shows the value. */
    private static void tapOption(Theme5ProductDetailActivity activity, String value) {
        // Matches the value in the variant adapter's options list, not the shown text, then lays
        // the list out and clicks that option's holder; tapping a chosen option again clears it,
        // which the first test relies on.
        RecyclerView options = activity.findViewById(R.id.variantInfoRv);
        CommonVariant.ItemVariantInfoAdapter adapter = (CommonVariant.ItemVariantInfoAdapter) options.getAdapter();
        int position = 0;
        while (!value.equals(adapter.options.get(position).getValue())) {
            position++;
        }
        UiWait.layout(options);
        options.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Idling after the click runs the updates the choice posts, so price and stock texts are
        // current when the caller reads them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A product opened from the catalogue shows its images, title, price and variant values; a chosen variant
     * shows its price and stock, a cleared choice the product's price again and add to cart then asks for a choice;
     * the quantity changes with plus and minus, and add to cart puts that many of the variant into the basket and
     * on the event stream; the cart button opens the basket.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the picture's pixels as drawn
    public void productFromCatalogueVariantQuantityAndAddToCart() throws Exception {
        Theme5ProductDetailActivity activity = openFromCatalogue("Shoes", null, "Canvas Sneakers");
        assertEquals("Canvas Sneakers", activity.productNameText.getText().toString());
        // contains checks only the amount, so currency formatting stays outside the test.
        assertTrue(activity.salePriceText.getText().toString().contains("59"));
        assertEquals(2, activity.imagePager.getAdapter().getCount());
        ImageView picture = (ImageView) activity.imagePager.getChildAt(0); // the catalogue's picture, decoded by the loader
        GlideBitmapDrawable shown = UiWait.waitFor(() -> picture.getDrawable() instanceof GlideBitmapDrawable ? (GlideBitmapDrawable) picture.getDrawable() : null);
        // With native graphics the decoded bitmap holds real pixels, so its top-left pixel can be
        // compared with the expected colour.
        assertEquals(Color.parseColor("#7A8450"), shown.getBitmap().getPixel(0, 0));
        RecyclerView options = activity.findViewById(R.id.variantInfoRv);
        // Four option rows for the sneakers' variant values.
        assertEquals(4, options.getAdapter().getItemCount());

        // Choosing 42 selects variant 2014, whose price 69 replaces the product's 59 and whose
        // stock reads In stock; choosing 42 again clears the choice and the product price comes
        // back.
        tapOption(activity, "42");
        assertEquals("gid://shopify/ProductVariant/2014", activity.getSelectedVariant().getId());
        assertTrue(activity.salePriceText.getText().toString().contains("69"));
        assertEquals("In stock", activity.variantQuantityText.getText().toString());
        tapOption(activity, "42"); // cleared
        assertTrue(activity.salePriceText.getText().toString().contains("59"));
        // With no option chosen, add to cart only shows a toast and leaves the basket empty.
        activity.addToCartText.performClick();
        assertEquals("Choose an option", ShadowToast.getTextOfLatestToast());
        assertTrue(BelritoApplication.instance.getBasketQuantities().isEmpty());
        // Variant 40 keeps the 59 price, and its stock text reads Only 4 left instead of In stock.
        tapOption(activity, "40");
        assertTrue(activity.salePriceText.getText().toString().contains("59"));
        assertEquals("Only 4 left", activity.variantQuantityText.getText().toString());

        // The quantity starts at 1: two pluses make 3 and one minus makes 2, the amount then
        // shown.
        activity.plusButton.performClick();
        activity.plusButton.performClick();
        activity.minusButton.performClick();
        assertEquals("2", activity.amountText.getText().toString());
        activity.addToCartText.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The basket maps variant id to quantity: variant 2012, the one behind option 40, with 2,
        // and no other entry.
        assertEquals(Integer.valueOf(2), BelritoApplication.instance.getBasketQuantities().get("gid://shopify/ProductVariant/2012"));
        assertEquals(1, BelritoApplication.instance.getBasketQuantities().size());
        // The last stream event is the add, with action ADD_BASKET and the variant id's numeric
        // tail 2012 as label.
        List<AnalyticsTracker2.StreamEvent> stream = AnalyticsTracker2.getInstance().getStream();
        Map<String, Object> added = stream.get(stream.size() - 1).fields;
        assertEquals("ADD_BASKET", added.get("action"));
        assertEquals("2012", added.get("label"));

        // The cart button is looked up by id in the page's layout and starts the basket screen.
        activity.findViewById(R.id.cart_button).performClick();
        assertEquals(CommonBasketActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * A tapped picture opens the product's photos at that picture, and the page comes back to the picture they
     * were left on; the video page (after the pictures) plays the product's video in full screen.
     */
    @Test
    public void pictureOpensThePhotosAndTheVideoPlaysFullScreen() throws Exception {
        // Leather Boots has three pager pages, two pictures followed by the video page, which is
        // why the photo viewer below counts only two.
        Theme5ProductDetailActivity activity = openFromCatalogue("Shoes", null, "Leather Boots");
        ViewPager pager = activity.imagePager;
        assertEquals(3, pager.getAdapter().getCount());
        // Moving to page 1 without animation and laying out puts that page's left edge at the
        // pager's scroll offset, which is how currentPage finds it.
        pager.setCurrentItem(1, false);
        UiWait.layout(pager);
        currentPage(pager).performClick();
        // The photos screen is started for a result with request code 1 and opens at the tapped
        // picture, index 1 of the two.
        ShadowActivity.IntentForResult photos = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1, photos.requestCode);
        CommonShowPhotoActivity viewer = Robolectric.buildActivity(CommonShowPhotoActivity.class, photos.intent).setup().get();
        assertEquals(2, viewer.pager.getAdapter().getCount());
        assertEquals(1, viewer.pager.getCurrentItem());
        viewer.pager.setCurrentItem(0, false); // swiped back to the first picture
        viewer.findViewById(R.id.showPhotoCloseBtn).performClick();
        // Robolectric does not hand results back by itself, so the test passes the viewer's result
        // code and intent to the product page; after a 200 ms idle the pager shows the picture the
        // viewer was left on, index 0.
        shadowOf(activity).receiveResult(photos.intent, shadowOf(viewer).getResultCode(), shadowOf(viewer).getResultIntent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(0, pager.getCurrentItem());

        // Page 2 is the video page; its click starts the full-screen player as a plain start, not
        // for a result.
        pager.setCurrentItem(2, false);
        UiWait.layout(pager);
        currentPage(pager).performClick();
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoFullscreenActivity.class.getName(), video.getComponent().getClassName());
        VideoFullscreenActivity player = Robolectric.buildActivity(VideoFullscreenActivity.class, video).setup().get();
        assertEquals("https://demo-shop.example.com/videos/leather-boots.mp4",
                player.player.getCurrentMediaItem().uri.toString());
    }

    /** The page of the pager on screen. */
    private static View currentPage(ViewPager pager) {
        // A ViewPager keeps neighbouring pages attached as children, so the page on screen is the
        // child whose left edge equals the current scroll; when none matches the helper fails with
        // AssertionError.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page on screen");
    }

    /**
     * A guest's sold-out variant offers "notify me" in a colour of its own; the tap asks for the e-mail, which keeps
     * the request and is offered again the next time.
     */
    @Test
    public void soldOutVariantAsksTheGuestForAnEmail() throws Exception {
        // Option 40 of Running Shoes is sold out, so the add button reads Notify me in a text
        // colour other than the secondary colour.
        Theme5ProductDetailActivity activity = openFromCatalogue("Shoes", null, "Running Shoes");
        tapOption(activity, "40");
        assertEquals("Notify me", activity.addToCartText.getText().toString());
        assertNotEquals(AppUtils.getSecondaryColor(), activity.addToCartText.getCurrentTextColor());
        activity.addToCartText.performClick();
        // The dialog opens with an empty e-mail; applying closes it and adds the e-mail and the
        // variant id joined by a bar to the stockRequests string set in the preferences, while the
        // basket stays empty.
        Dialog dialog = UiWait.dialogShowing("Notify me");
        EditText email = dialog.findViewById(R.id.dialogEt);
        assertEquals("", email.getText().toString());
        email.setText("guest@example.com");
        dialog.findViewById(R.id.dialogApplyBtn).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(BelritoApplication.instance.preferences.getStringSet("stockRequests", null)
                .contains("guest@example.com|gid://shopify/ProductVariant/2022"));
        assertTrue(BelritoApplication.instance.getBasketQuantities().isEmpty());

        // A second tap reopens the dialog with the e-mail given before already filled in.
        activity.addToCartText.performClick();
        EditText again = UiWait.dialogShowing("Notify me").findViewById(R.id.dialogEt);
        assertEquals("guest@example.com", again.getText().toString());
    }

    /**
     * A customisable product's "customize" row opens the customiser, whose add to cart has the backend enable the
     * product for customisation before the basket opens with it.
     */
    @Test
    public void customisableProductIsEnabledBeforeTheBasket() throws Exception {
        // Canvas Tote sits under the Accessories group's All accessories child, so the group-child
        // path of openFromCatalogue is used.
        Theme5ProductDetailActivity activity = openFromCatalogue("Accessories", "All accessories", "Canvas Tote");
        assertEquals(View.VISIBLE, activity.customizeLayout.getVisibility());
        activity.customizeLayout.performClick();
        Intent customize = shadowOf(activity).getNextStartedActivity();
        CustomizeProductDetailActivity customizer = Robolectric.buildActivity(CustomizeProductDetailActivity.class, customize).setup().get();
        customizer.findViewById(R.id.customizeAddToCart).performClick();
        // The basket starts only after the customiser's backend call, so the test waits for the
        // started intent, then looks in the backend's request log for the POST that enables the
        // product and checks one of variant 2031 in the basket.
        Intent basket = UiWait.waitFor(() -> shadowOf(customizer).getNextStartedActivity());
        assertEquals(CommonBasketActivity.class.getName(), basket.getComponent().getClassName());
        assertTrue(ShopBackend.get().getRequestLog().stream().anyMatch(line -> line.startsWith("POST /api/integration/mobileZakekeEnableById")));
        assertEquals(Integer.valueOf(1), BelritoApplication.instance.getBasketQuantities().get("gid://shopify/ProductVariant/2031"));
    }

    /** The heart flips the stored favourite; share offers the product's link; the size chart row opens the guide. */
    @Test
    public void favouriteShareAndSizeGuide() throws Exception {
        Theme5ProductDetailActivity activity = openFromCatalogue("Shoes", null, "Canvas Sneakers");
        // Each heart tap flips isFavorite on the stored product; the test reads it straight after
        // each click with no idle, so the page must have written it by the time the click returns.
        String id = "gid://shopify/Product/1004";
        assertFalse(AppSettings.getProduct(Realm.getDefaultInstance(), id).isFavorite());
        activity.findViewById(R.id.favoriteLv).performClick();
        assertTrue(AppSettings.getProduct(Realm.getDefaultInstance(), id).isFavorite());
        activity.findViewById(R.id.favoriteLv).performClick();
        assertFalse(AppSettings.getProduct(Realm.getDefaultInstance(), id).isFavorite());

        // Share starts a chooser wrapping an inner intent whose text is the product's link; the
        // link is also checked to be non-null, so a missing link cannot pass as null equal to
        // null.
        activity.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(activity.getProduct().getLink(), share.getStringExtra(Intent.EXTRA_TEXT));
        assertNotNull(activity.getProduct().getLink());

        // The row is visible with the default integrations and opens the guide titled Shoe sizes,
        // with its image shown and the product id passed along.
        View sizeChartRow = activity.findViewById(R.id.sizeChartLy);
        assertEquals(View.VISIBLE, sizeChartRow.getVisibility());
        sizeChartRow.performClick();
        Intent guideIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SizeGuideActivity.class.getName(), guideIntent.getComponent().getClassName());
        SizeGuideActivity guide = Robolectric.buildActivity(SizeGuideActivity.class, guideIntent).setup().get();
        assertEquals("Shoe sizes", ((TextView) guide.findViewById(R.id.sizeGuideTitleTv)).getText().toString());
        assertEquals(View.VISIBLE, guide.findViewById(R.id.sizeGuideIv).getVisibility());
        assertEquals(id, guide.productId);
    }

    /**
     * The storefront's recommendations fill their row and a tap opens one; a second product lists the first as
     * recently viewed.
     */
    @Test
    public void recommendationsAndRecentlyViewed() throws Exception {
        Theme5ProductDetailActivity first = openFromCatalogue("Shoes", null, "Canvas Sneakers");
        // Recommendations come from the storefront after the page opens, so the test waits until
        // the row's adapter has items.
        RecyclerView recommended = UiWait.waitFor(() -> first.relatedProductsRecycler.getAdapter().getItemCount() > 0
                ? first.relatedProductsRecycler : null);
        assertEquals(View.VISIBLE, first.findViewById(R.id.recommendedLy).getVisibility());
        assertFalse(first.recommendedAdapter.products.isEmpty());
        // contains compares the product objects by equals, so the page's own product must not be
        // among its recommendations.
        assertFalse("the product recommends itself", first.recommendedAdapter.products.contains(first.getProduct()));
        UiWait.layout(recommended);
        recommended.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = shadowOf(first).getNextStartedActivity();
        assertEquals(Theme5ProductDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The tap starts another product page with the first recommendation's id as its productId
        // extra.
        assertEquals(first.recommendedAdapter.products.get(0).getId(), opened.getStringExtra("productId"));

        // Opening a second product makes the first, Canvas Sneakers, its only recently viewed
        // entry; the recommendation tap above only recorded an intent and built no page, so it
        // adds no entry.
        Theme5ProductDetailActivity second = openFromCatalogue("Shoes", null, "Leather Boots");
        assertEquals(View.VISIBLE, second.findViewById(R.id.recentlyViewedLy).getVisibility());
        RecyclerView viewed = second.findViewById(R.id.recentlyViewedRecycler);
        assertEquals(1, viewed.getAdapter().getItemCount());
        UiWait.layout(viewed);
        TextView name = viewed.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.recommendedProductNameTv);
        assertEquals("Canvas Sneakers", name.getText().toString());
    }

    /**
     * After the start, under the shop's reviews and product tabs: the backend's review summary fills the rating row,
     * and the tabs open the description page and show, once the storefront answered, the page the tab names.
     */
    @Test
    public void reviewSummaryAndProductTabs() throws Exception {
        Theme5ProductDetailActivity activity = openFromCatalogue("Shirts", null, "Linen Shirt");
        // The tabs row holds three children: two tab labels and, at index 2, the content view,
        // hidden until a tab that shows its text inline is tapped.
        LinearLayout tabs = UiWait.waitFor(() -> activity.productInfoTabs.getChildCount() == 3 ? activity.productInfoTabs : null);
        assertEquals("Shipping & returns", ((TextView) tabs.getChildAt(1)).getText().toString());
        assertEquals(View.GONE, tabs.getChildAt(2).getVisibility());
        tabs.getChildAt(1).performClick();
        assertEquals(View.VISIBLE, tabs.getChildAt(2).getVisibility());
        assertTrue(((TextView) tabs.getChildAt(2)).getText().toString().contains("Returns are free within 30 days"));
        assertEquals("Description", ((TextView) tabs.getChildAt(0)).getText().toString());
        // The Description tab opens a separate page instead, whose WebView gets the product
        // description as data through loadDataWithBaseURL.
        tabs.getChildAt(0).performClick();
        Intent description = shadowOf(activity).getNextStartedActivity();
        DetailTabDescriptionActivity page = Robolectric.buildActivity(DetailTabDescriptionActivity.class, description).setup().get();
        assertEquals("Description", ((TextView) page.findViewById(R.id.detailTabTitleTv)).getText().toString());
        assertEquals(activity.getProduct().getDescription(), shadowOf(page.webView).getLastLoadDataWithBaseURL().data);

        // The rating row appears once the backend's review summary has arrived; its count text
        // must be digits in brackets, such as (12).
        View ratingRow = UiWait.waitFor(() -> activity.findViewById(R.id.ratingBarLinearLayoutRB).getVisibility() == View.VISIBLE
                ? activity.findViewById(R.id.ratingBarLinearLayoutRB) : null);
        assertTrue(((TextView) ratingRow.findViewById(R.id.comment_number)).getText().toString().matches("\\(\\d+\\)"));
        ratingRow.performClick(); // the rating row opens the product's reviews
        Intent reviews = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonReviewListActivity.class.getName(), reviews.getComponent().getClassName());
        // The reviews screen receives the product page's productId as its extra.
        assertEquals(activity.productId, reviews.getStringExtra("productId"));
    }
}
