/*
 * Runs the search screen against a search server started for each test, reached by pointing the
 * request host property at it. setUp starts the server, sets the property and nulls both static
 * request queues. tearDown clears the property and stops the server. One test enters through the
 * app's main screen after adding a search integration entry to the stored initial data. The other
 * opens the search screen directly with a search domain extra and a query extra.
 */
package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belrito.BelritoApplication;
import com.belrito.base.StartSession;
import com.belrito.base.UiWait;
import com.belrito.theme5.activity.Theme5MainActivity;

import org.json.JSONObject;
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

@RunWith(RobolectricTestRunner.class)
public class IntegrationSearchDomainTest {
    /**
     * Started in setUp and stopped in tearDown, so each test gets its own instance.
     */
    private SearchIntegrationServer server;

    @Before
    public void setUp() throws Exception {
        server = SearchIntegrationServer.start();
        System.setProperty(RequestHelper.HOST_PROPERTY, server.getBaseUrl());
        RequestHelper.queue = null; // a queue of an earlier test answers on that test's looper
        // The search screen keeps its own static queue, nulled for the same reason as the one
        // above.
        IntegrationSearchFilterActivity.queue = null;
    }

    @After
    public void tearDown() {
        // Cleared so the host set in setUp does not carry into later tests in the same JVM.
        System.clearProperty(RequestHelper.HOST_PROPERTY);
        server.stop();
    }

    /**
     * From the start, the search integration on in the kept initial data: the drawer's Search asks it at its site id;
     * typing shows its four suggestions for the text, and a tap searches one.
     */
    @Test
    public void typingShowsTheIntegrationsSuggestions() throws Exception {
        Intent first = StartSession.behindTheCheck();
        // The initial data kept in preferences is edited and written back with commit, which
        // writes synchronously. The main screen built next therefore reads the added integration.
        JSONObject data = new JSONObject(BelritoApplication.instance.preferences.getString("initialDataJson", null));
        data.getJSONObject("appConfig").getJSONArray("integrations").put(new JSONObject(
                "{\"key\":\"searchspring\",\"enabled\":true,\"parameters\":{\"siteId\":\"search.demo-shop.example.com\"}}"));
        BelritoApplication.instance.preferences.edit().putString("initialDataJson", data.toString()).commit();
        Theme5MainActivity main = Robolectric.buildActivity(Theme5MainActivity.class, first).setup().get();
        // Position 7 of the drawer's menu is expected to be Search, and the assert checks that
        // index before the click uses it.
        View search = main.menuList.getAdapter().getView(7, null, main.menuList);
        assertTrue(UiWait.contains(search, "Search"));
        main.menuList.performItemClick(search, 7, 7);
        IntegrationSearchFilterActivity activity = Robolectric.buildActivity(IntegrationSearchFilterActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        activity.searchView.setQuery("shi", false);
        // Polls until four suggestion rows exist. The expected order is three product titles
        // followed by one plain term.
        assertTrue("no suggestions", UiWait.until(() -> activity.suggestionLayout.getChildCount() == 4));
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < activity.suggestionLayout.getChildCount(); i++) {
            texts.add(((TextView) activity.suggestionLayout.getChildAt(i)).getText().toString());
        }
        assertEquals("[Linen Shirt, Oxford Shirt, Cotton T-Shirt, shirts]", texts.toString());

        // Taps the second row, Oxford Shirt, which is expected to run a search returning only that
        // product.
        activity.suggestionLayout.getChildAt(1).performClick();
        assertTrue("no results", UiWait.until(() -> !activity.loading && !activity.productList.isEmpty()));
        assertEquals("[Oxford Shirt]", titles(activity.productList).toString());
    }

    /** A query opened with the search domain is answered by the integration: the catalogue's matching products. */
    @Test
    public void searchDomainQueryListsTheIntegrationsResults() throws InterruptedException {
        IntegrationSearchFilterActivity activity = open("shoes");
        // Waits for responseObject, not just a non-empty list, so hasNextPage is checked only once
        // a response has been stored.
        assertTrue("no results", UiWait.until(() -> !activity.loading && activity.responseObject != null));
        assertEquals("[Canvas Sneakers, Leather Boots, Running Shoes]", titles(activity.productList).toString());
        assertEquals(3, activity.resultAdapter.getItemCount());
        assertEquals(Boolean.FALSE, activity.hasNextPage);
    }

    /**
     * Always sets the search domain extra and adds the query extra only when the query is
     * non-null, so a null query opens the screen without one.
     */
    private static IntegrationSearchFilterActivity open(String query) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IntegrationSearchFilterActivity.class);
        intent.putExtra("searchDomain", "search.demo-shop.example.com");
        if (query != null) {
            intent.putExtra("query", query);
        }
        return Robolectric.buildActivity(IntegrationSearchFilterActivity.class, intent).setup().get();
    }

    /**
     * Keeps list order, so the asserts compare against strings in the order the screen holds the
     * products.
     */
    private static List<String> titles(List<ProductEntity> products) {
        List<String> titles = new ArrayList<>();
        for (ProductEntity product : products) {
            titles.add(product.getTitle());
        }
        return titles;
    }
}
