/*
 * Checks, under Robolectric, that a collection's category screen takes its products from a search
 * integration served by a local SearchIntegrationServer. setUp starts the server, points
 * RequestHelper's host property at it and stores initial data that enables the integration, all
 * before any activity is built. tearDown removes the property and stops the server. The test waits
 * for the first page, checks its titles and paging state, then picks a sort in the dialog and
 * waits for the list to return in that order.
 */
package com.belrito.theme5.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.UiWait;
import com.belrito.base.activity.CommonCategoryActivity;
import com.belrito.theme5.adapter.Theme5ItemListAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.shopify.RequestHelper;
import model.ProductEntity;
import search.SearchIntegrationServer;
import services.ProductListApi;

@RunWith(RobolectricTestRunner.class)
public class CategoryIntegrationListTest {
    private SearchIntegrationServer server;

    /** The search integration is on (as the start keeps the initial data); its host is the local stand-in. */
    @Before
    public void setUp() throws Exception {
        server = SearchIntegrationServer.start();
        // The host is a JVM-wide system property, so it must be cleared after the test or later
        // tests in the same JVM would still reach this server.
        System.setProperty(RequestHelper.HOST_PROPERTY, server.getBaseUrl());
        ProductListApi.queue = null; // a queue of an earlier test answers on that test's looper
        // commit() writes synchronously, so the enabled integration is stored before the activity
        // reads it.
        BelritoApplication.instance.preferences.edit().putString("initialDataJson", "{\"appConfig\":{\"integrations\":["
                + "{\"key\":\"searchspring\",\"enabled\":true,\"parameters\":{\"siteId\":\"search.demo-shop.example.com\"}}]}}").commit();
    }

    @After
    public void tearDown() {
        System.clearProperty(RequestHelper.HOST_PROPERTY);
        server.stop();
    }

    /** A collection's screen lists the integration's page of it; a sort chosen in the dialog asks for it again in that order. */
    @Test
    public void collectionPageComesFromTheIntegrationInTheChosenSort() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonCategoryActivity.class);
        intent.putExtra("categoryId", "gid://shopify/Collection/504");
        intent.putExtra("title", "Accessories");
        // setup() takes the activity through create, start and resume, so the fragment exists and
        // has sent its request when get() returns.
        CommonCategoryActivity activity = Robolectric.buildActivity(CommonCategoryActivity.class, intent).setup().get();
        Theme5CategoryFragment fragment = (Theme5CategoryFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(Theme5CategoryFragment.TAG);
        Theme5ItemListAdapter adapter = (Theme5ItemListAdapter) fragment.adapter;
        // The answer arrives on another thread, so this polls; requiring the stored response as
        // well as 5 items means the list is the integration's page.
        assertTrue("no page", UiWait.until(() -> fragment.responseJson != null && adapter.getItemCount() == 5));
        assertEquals("[Wool Scarf, Leather Belt, Canvas Tote, Sunglasses, Knit Beanie]", titles(adapter.items).toString());
        // Compared as an object, so a hasMore still null fails here instead of passing as false.
        assertEquals(Boolean.FALSE, fragment.hasMore);
        assertEquals(View.GONE, fragment.progressView.getVisibility());

        fragment.sortTextView.performClick();
        View row = UiWait.find(fragment.sortDialog.getWindow().getDecorView(), "Price: high to low");
        assertNotNull("no sort row", row);
        row.performClick();
        // Runs the click work posted to the main looper before polling for the re-sorted page.
        shadowOf(Looper.getMainLooper()).idle();
        // The count is 5 both before and after the sort, so the first title is what shows the new
        // order arrived.
        assertTrue("not sorted", UiWait.until(() -> adapter.getItemCount() == 5 && "Sunglasses".equals(adapter.items.get(0).getTitle())));
        assertEquals("[Sunglasses, Leather Belt, Wool Scarf, Canvas Tote, Knit Beanie]", titles(adapter.items).toString());
    }

    /**
     * Keeps list order, so comparing the string form checks the whole order, e.g. "[Wool Scarf,
     * Leather Belt, ...]".
     */
    private static List<String> titles(List<? extends ProductEntity> products) {
        List<String> titles = new ArrayList<>();
        for (ProductEntity product : products) {
            titles.add(product.getTitle());
        }
        return titles;
    }
}
