/*
 * Checks that the product page's size-chart row follows the sizing service's answer, using a local
 * KiwiServer whose base URL reaches the app through a system property. setUp starts the server,
 * points KiwiSizing at it, reseeds the Realm store with an app config, a block-style theme and a
 * shop domain, and writes the integrations JSON into the app preferences; tearDown clears the
 * property and stops the server. The test reaches each product page as a user would, through
 * openFromCatalogue, and uses pending to tell when the activity's request queue has no unanswered
 * request left.
 */
package com.belrito.theme5.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.UiWait;
import com.belrito.base.activity.CommonCategoryActivity;
import com.belrito.base.activity.SizeGuideActivity;
import com.belrito.theme5.adapter.Theme5ItemListAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import analytics2.AppSettings;
import app.model.AppConfigModel;
import app.model.ThemeEntity;
import app.util.DtoMapper;
import io.realm.Realm;
import io.swagger.client.model.ShopConfigDTO;
import io.swagger.client.model.ThemeConfigDTO;
import kiwi.KiwiServer;
import kiwi.KiwiSizing;
import sizechart.SizeChart;

@RunWith(RobolectricTestRunner.class)
public class KiwiSizeChartTest {
    /**
     * Local sizing server started fresh for each test; its base URL is both the host the app calls
     * and the prefix the asserted size-guide URL must carry.
     */
    private KiwiServer server;

    /** The shop, theme and integrations as the start stores them; the size charts come from kiwi. */
    @Before
    public void setUp() throws Exception {
        server = KiwiServer.start();
        // Set before any activity is built, so the sizing requests the product page makes go to
        // the local server.
        System.setProperty(KiwiSizing.HOST_PROPERTY, server.getBaseUrl());
        Realm realm = Realm.getDefaultInstance();
        // One transaction wipes the theme and config rows and inserts the config with app id
        // app-1, the id the theme and shop entities below are saved under.
        realm.beginTransaction();
        realm.delete(ThemeEntity.class); // the store outlives a test
        realm.delete(AppConfigModel.class);
        AppConfigModel config = new AppConfigModel();
        config.appId = "app-1";
        realm.copyToRealmOrUpdate(config);
        realm.commitTransaction();
        // The theme is mapped to an entity and saved through AppSettings with the same Realm, as
        // the start does; the block variant selector is the only theme setting the test fixes.
        ThemeConfigDTO theme = new ThemeConfigDTO();
        theme.setVariantSelectorType(ThemeConfigDTO.VariantSelectorTypeEnum.BLOCK);
        AppSettings.saveTheme(DtoMapper.toThemeEntity(theme, "app-1"), realm);
        ShopConfigDTO shop = new ShopConfigDTO();
        shop.setDomain("demo-shop.example.com");
        AppSettings.saveShopConfig(DtoMapper.toShopEntity(shop, "app-1"), realm);
        // commit rather than apply writes the preferences synchronously, so the two integrations
        // (sizechart with a single chart titled Size guide, and kiwi) are in place before any
        // activity reads them.
        BelritoApplication.instance.preferences.edit().putString("initialDataJson", "{\"appConfig\":{\"integrations\":["
                + "{\"key\":\"sizechart\",\"enabled\":true,\"parameters\":{\"sizeCharts\":[{\"title\":\"Size guide\"}]}},"
                + "{\"key\":\"kiwi\",\"enabled\":true}]}}").commit();
    }

    @After
    public void tearDown() {
        // The property lives for the whole JVM, so clearing it keeps later tests from sending
        // sizing requests to the server stopped on the next line.
        System.clearProperty(KiwiSizing.HOST_PROPERTY);
        server.stop();
    }

    /**
     * A product a kiwi rule matches (vendor Stride) shows the size-chart row once kiwi answered, and the row opens
     * the size guide on the kiwi page of the product; a product no rule matches keeps the row hidden.
     */
    @Test
    public void sizeChartRowFollowsKiwiAnswer() throws Exception {
        // Canvas Sneakers is the product the rule matches; the URL checks below expect its product
        // id 1004, its vendor and its type Shoes.
        Theme5ProductDetailActivity sneakers = openFromCatalogue("Canvas Sneakers");
        // The lambda yields null while the row is hidden and the row itself once visible; the
        // returned view is the one clicked next.
        View row = UiWait.waitFor(() -> sneakers.findViewById(R.id.sizeChartLy).getVisibility() == View.VISIBLE
                ? sneakers.findViewById(R.id.sizeChartLy) : null);
        row.performClick();
        // Robolectric records the started intent instead of launching the guide;
        // getNextStartedActivity takes that intent off the record.
        Intent guideIntent = shadowOf(sneakers).getNextStartedActivity();
        assertEquals(SizeGuideActivity.class.getName(), guideIntent.getComponent().getClassName());
        String url = ((SizeChart) guideIntent.getSerializableExtra("sizeChart")).getUrl();
        // The URL must start at the local server's /size path with the shop's domain and carry the
        // product, vendor, type and source parameters; passing url as the message prints the whole
        // URL when either check fails.
        assertTrue(url, url.startsWith(server.getBaseUrl() + "/size?shop=demo-shop.example.com&"));
        assertTrue(url, url.contains("&product=1004&vendor=Stride&type=Shoes&source=sampleshop"));
        // Building the guide from the recorded intent checks that its WebView loads exactly the
        // URL the row passed in the sizeChart extra.
        SizeGuideActivity guide = Robolectric.buildActivity(SizeGuideActivity.class, guideIntent).setup().get();
        assertEquals(url, shadowOf(guide.webView).getLastLoadedUrl());

        // Running Shoes is the product no rule matches, so its row must stay hidden.
        Theme5ProductDetailActivity runners = openFromCatalogue("Running Shoes");
        // A hidden row never changes, so there is nothing to wait for on screen; instead the test
        // waits until the activity has a queue and no request is still pending, which means the
        // sizing answer was handled before visibility is read.
        UiWait.waitFor(() -> runners.requestQueue != null && pending(runners.requestQueue) == 0 ? true : null); // kiwi answered
        assertEquals(View.GONE, runners.findViewById(R.id.sizeChartLy).getVisibility());
    }

    /** The requests of the queue still waiting for their answer to be handled. */
    private static int pending(RequestQueue queue) {
        // One-element array so the lambda can increment a counter held by the enclosing method.
        int[] count = {0};
        // cancelAll calls the filter once for each request in the queue; ++count[0] < 0 stays
        // false for any count reached here, so each call only adds one.
        queue.cancelAll(request -> ++count[0] < 0); // counts, cancels none
        return count[0];
    }

    /** Opens the shoes collection, taps the product's row and opens the product page that row starts. */
    private static Theme5ProductDetailActivity openFromCatalogue(String title) throws Exception {
        // The category screen is started directly with collection 503's id, the shoes collection
        // holding both products.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonCategoryActivity.class);
        intent.putExtra("categoryId", "gid://shopify/Collection/503");
        CommonCategoryActivity category = Robolectric.buildActivity(CommonCategoryActivity.class, intent).setup().get();
        // Waits until the list exists, has an adapter and at least one row, the lambda yielding
        // null before that.
        RecyclerView list = UiWait.waitFor(() -> {
            RecyclerView rows = category.findViewById(R.id.productsRv);
            return rows != null && rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0 ? rows : null;
        });
        Theme5ItemListAdapter adapter = (Theme5ItemListAdapter) list.getAdapter();
        // Linear search by title; a title absent from the list runs past the end and fails with
        // IndexOutOfBoundsException.
        int row = 0;
        while (!title.equals(adapter.items.get(row).getTitle())) {
            row++;
        }
        // Measuring at 1080 wide and at most 1920 tall and then laying out makes the RecyclerView
        // bind its visible rows; findViewHolderForAdapterPosition returns null for a row that was
        // never laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        // The test waits until the category has recorded a started intent, then builds the product
        // page from it with setup, so the page runs through create, start and resume.
        Intent detail = UiWait.waitFor(() -> shadowOf(category).getNextStartedActivity());
        return Robolectric.buildActivity(Theme5ProductDetailActivity.class, detail).setup().get();
    }
}
