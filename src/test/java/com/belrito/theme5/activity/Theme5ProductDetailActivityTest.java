package com.belrito.theme5.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.activity.CommonReviewListActivity;
import com.belrito.SplashActivity;
import com.belrito.base.CommonVariant;
import com.belrito.base.activity.CommonCategoryActivity;
import com.belrito.base.activity.DetailTabDescriptionActivity;
import com.belrito.base.activity.SizeGuideActivity;
import com.belrito.theme5.adapter.Theme5ItemListAdapter;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.concurrent.Callable;

import analytics2.AppSettings;
import app.model.AppConfigModel;
import app.model.ThemeEntity;
import app.util.DtoMapper;
import io.realm.Realm;
import io.swagger.client.model.ThemeConfigDTO;
import model.FeatureFlags;

@RunWith(RobolectricTestRunner.class)
public class Theme5ProductDetailActivityTest {

    /** The theme and app settings as the start stores them (DtoMapper, AppSettings, the stored config). */
    @Before
    public void storeConfig() {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.delete(ThemeEntity.class); // the store outlives a test
        realm.delete(AppConfigModel.class);
        AppConfigModel config = new AppConfigModel();
        config.appId = "app-1";
        config.recentlyViewedEnabled = true;
        realm.copyToRealmOrUpdate(config);
        realm.commitTransaction();
        ThemeConfigDTO theme = new ThemeConfigDTO();
        theme.setVariantSelectorType(ThemeConfigDTO.VariantSelectorTypeEnum.BLOCK);
        theme.setRecommendationsEnabled(true);
        AppSettings.saveTheme(DtoMapper.toThemeEntity(theme, "app-1"), realm);
        BelritoApplication.instance.preferences.edit().putString("initialDataJson", "{\"appConfig\":{\"integrations\":["
                + "{\"key\":\"sizechart\",\"enabled\":true,\"parameters\":{\"sizeCharts\":[{\"title\":\"Shoe sizes\","
                + "\"imageUrl\":\"android.resource://com.belrito/drawable/no_product_icon\",\"ruleType\":\"TAG\","
                + "\"ruleValue\":\"shoes\"}]}}]}}").commit();
        BelritoApplication.instance.clearCart();
    }

    /** Opens the catalogue (a collection's rows), taps the product's row and opens the screen that row starts. */
    private static Theme5ProductDetailActivity openFromCatalogue(String collectionId, String title) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonCategoryActivity.class);
        intent.putExtra("categoryId", collectionId);
        CommonCategoryActivity category = Robolectric.buildActivity(CommonCategoryActivity.class, intent).setup().get();
        RecyclerView list = waitFor(() -> {
            RecyclerView rows = category.findViewById(R.id.productsRv);
            return rows != null && rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0 ? rows : null;
        });
        Theme5ItemListAdapter adapter = (Theme5ItemListAdapter) list.getAdapter();
        int row = 0;
        while (!title.equals(adapter.items.get(row).getTitle())) {
            row++;
        }
        layout(list);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        Intent detail = waitFor(() -> shadowOf(category).getNextStartedActivity());
        assertEquals(Theme5ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        Theme5ProductDetailActivity activity = Robolectric.buildActivity(Theme5ProductDetailActivity.class, detail).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // the variant rows come 200 ms later
        layout(activity.getWindow().getDecorView());
        return activity;
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T> T waitFor(Callable<T> check) throws Exception {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = check.call();
            if (value != null) {
                return value;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("nothing came");
    }

    /** Taps the option of the variant rows that shows the value. */
    private static void tapOption(Theme5ProductDetailActivity activity, String value) {
        RecyclerView options = activity.findViewById(R.id.variantInfoRv);
        CommonVariant.ItemVariantInfoAdapter adapter = (CommonVariant.ItemVariantInfoAdapter) options.getAdapter();
        int position = 0;
        while (!value.equals(adapter.options.get(position).getValue())) {
            position++;
        }
        layout(options);
        options.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A product opened from the catalogue shows its images, title, price and variant values; a chosen variant
     * shows its price and stock; the quantity changes with plus and minus, and add to cart puts that many of the
     * variant into the basket.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the picture's pixels as drawn
    public void productFromCatalogueVariantQuantityAndAddToCart() throws Exception {
        Theme5ProductDetailActivity activity = openFromCatalogue("gid://shopify/Collection/503", "Canvas Sneakers");
        assertEquals("Canvas Sneakers", activity.productNameText.getText().toString());
        assertTrue(activity.salePriceText.getText().toString().contains("59"));
        assertEquals(2, activity.imagePager.getAdapter().getCount());
        ImageView picture = (ImageView) activity.imagePager.getChildAt(0); // the catalogue's picture, decoded by the loader
        GlideBitmapDrawable shown = waitFor(() -> picture.getDrawable() instanceof GlideBitmapDrawable ? (GlideBitmapDrawable) picture.getDrawable() : null);
        assertEquals(Color.parseColor("#7A8450"), shown.getBitmap().getPixel(0, 0));
        RecyclerView options = activity.findViewById(R.id.variantInfoRv);
        assertEquals(4, options.getAdapter().getItemCount());

        tapOption(activity, "42");
        assertEquals("gid://shopify/ProductVariant/2014", activity.getSelectedVariant().getId());
        assertTrue(activity.salePriceText.getText().toString().contains("69"));
        assertEquals("In stock", activity.variantQuantityText.getText().toString());
        tapOption(activity, "40");
        assertTrue(activity.salePriceText.getText().toString().contains("59"));
        assertEquals("Only 4 left", activity.variantQuantityText.getText().toString());

        activity.plusButton.performClick();
        activity.plusButton.performClick();
        activity.minusButton.performClick();
        assertEquals("2", activity.amountText.getText().toString());
        activity.addToCartText.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Integer.valueOf(2), BelritoApplication.instance.getBasketQuantities().get("gid://shopify/ProductVariant/2012"));
        assertEquals(1, BelritoApplication.instance.getBasketQuantities().size());
    }

    /** The heart flips the stored favourite; share offers the product's link; the size chart row opens the guide. */
    @Test
    public void favouriteShareAndSizeGuide() throws Exception {
        Theme5ProductDetailActivity activity = openFromCatalogue("gid://shopify/Collection/503", "Canvas Sneakers");
        String id = "gid://shopify/Product/1004";
        assertFalse(AppSettings.getProduct(Realm.getDefaultInstance(), id).isFavorite());
        activity.findViewById(R.id.favoriteLv).performClick();
        assertTrue(AppSettings.getProduct(Realm.getDefaultInstance(), id).isFavorite());
        activity.findViewById(R.id.favoriteLv).performClick();
        assertFalse(AppSettings.getProduct(Realm.getDefaultInstance(), id).isFavorite());

        activity.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(activity.getProduct().getLink(), share.getStringExtra(Intent.EXTRA_TEXT));
        assertNotNull(activity.getProduct().getLink());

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
        Theme5ProductDetailActivity first = openFromCatalogue("gid://shopify/Collection/503", "Canvas Sneakers");
        RecyclerView recommended = waitFor(() -> first.relatedProductsRecycler.getAdapter().getItemCount() > 0
                ? first.relatedProductsRecycler : null);
        assertEquals(View.VISIBLE, first.findViewById(R.id.recommendedLy).getVisibility());
        assertFalse(first.recommendedAdapter.products.isEmpty());
        assertFalse("the product recommends itself", first.recommendedAdapter.products.contains(first.getProduct()));
        layout(recommended);
        recommended.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = shadowOf(first).getNextStartedActivity();
        assertEquals(Theme5ProductDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(first.recommendedAdapter.products.get(0).getId(), opened.getStringExtra("productId"));

        Theme5ProductDetailActivity second = openFromCatalogue("gid://shopify/Collection/503", "Leather Boots");
        assertEquals(View.VISIBLE, second.findViewById(R.id.recentlyViewedLy).getVisibility());
        RecyclerView viewed = second.findViewById(R.id.recentlyViewedRecycler);
        assertEquals(1, viewed.getAdapter().getItemCount());
        layout(viewed);
        TextView name = viewed.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.recommendedProductNameTv);
        assertEquals("Canvas Sneakers", name.getText().toString());
    }

    /**
     * After the start, under the shop's reviews and product tabs: the backend's review summary fills the rating row,
     * and the tabs open the description page and show, once the storefront answered, the page the tab names.
     */
    @Test
    public void reviewSummaryAndProductTabs() throws Exception {
        ThemeConfigDTO theme = new Gson().fromJson("{\"variantSelectorType\":\"BLOCK\",\"productTabsEnabled\":true,"
                + "\"productDetailConfig\":{\"tabItems\":[{\"type\":\"DESCRIPTION\",\"title\":\"Description\"},"
                + "{\"type\":\"PAGEID\",\"title\":\"Shipping & returns\",\"settings\":{\"pageId\":602}}]}}", ThemeConfigDTO.class);
        AppSettings.saveTheme(DtoMapper.toThemeEntity(theme, "app-1"), Realm.getDefaultInstance());
        // The start signs in to the backend and keeps the shop's integrations (reviews on) before its expiry check.
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitFor(() -> FeatureFlags.isIntegrationEnabled("review") ? BelritoApplication.instance.accessToken : null);

        Theme5ProductDetailActivity activity = openFromCatalogue("gid://shopify/Collection/502", "Linen Shirt");
        LinearLayout tabs = waitFor(() -> activity.productInfoTabs.getChildCount() == 3 ? activity.productInfoTabs : null);
        assertEquals("Shipping & returns", ((TextView) tabs.getChildAt(1)).getText().toString());
        assertEquals(View.GONE, tabs.getChildAt(2).getVisibility());
        tabs.getChildAt(1).performClick();
        assertEquals(View.VISIBLE, tabs.getChildAt(2).getVisibility());
        assertTrue(((TextView) tabs.getChildAt(2)).getText().toString().contains("Returns are free within 30 days"));
        assertEquals("Description", ((TextView) tabs.getChildAt(0)).getText().toString());
        tabs.getChildAt(0).performClick();
        Intent description = shadowOf(activity).getNextStartedActivity();
        DetailTabDescriptionActivity page = Robolectric.buildActivity(DetailTabDescriptionActivity.class, description).setup().get();
        assertEquals("Description", ((TextView) page.findViewById(R.id.detailTabTitleTv)).getText().toString());
        assertEquals(activity.getProduct().getDescription(), shadowOf(page.webView).getLastLoadDataWithBaseURL().data);

        View ratingRow = waitFor(() -> activity.findViewById(R.id.ratingBarLinearLayoutRB).getVisibility() == View.VISIBLE
                ? activity.findViewById(R.id.ratingBarLinearLayoutRB) : null);
        assertTrue(((TextView) ratingRow.findViewById(R.id.comment_number)).getText().toString().matches("\\(\\d+\\)"));
        ratingRow.performClick(); // the rating row opens the product's reviews
        Intent reviews = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonReviewListActivity.class.getName(), reviews.getComponent().getClassName());
        assertEquals(activity.productId, reviews.getStringExtra("productId"));
    }
}
