/*
 * Exercises the search-and-filter screen under Robolectric: plain text search, narrowing through
 * the filters screen, barcode scanning, entry from the home screen's search bar, and the analytics
 * sent for an integration search. Moves between screens are driven by hand. A started intent is
 * taken from the shadow activity, the target screen is built from it, and any result is handed
 * back with receiveResult. Answers arrive asynchronously, so every wait goes through await, which
 * alternates idling the main looper with short sleeps. The last test starts its own search and
 * Klaviyo servers and restores the host properties in finally.
 */
package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.theme5.activity.Theme5MainActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import analytics.KlaviyoTracker;
import app.listeners2.SearchQueryListener;
import app.shopify.RequestHelper;
import klaviyo.KlaviyoServer;
import model.ProductEntity;
import scanner.CaptureBuilder;
import search.SearchIntegrationServer;

@RunWith(RobolectricTestRunner.class)
public class IntegrationSearchFilterActivityTest {

    /** An empty query sends nothing; a submitted text lists the storefront's matching products. */
    @Test
    public void submittedTextListsMatchingProducts() throws InterruptedException {
        IntegrationSearchFilterActivity activity = Robolectric.buildActivity(IntegrationSearchFilterActivity.class).setup().get();
        // An empty submit is expected to send nothing, so loading stays false and the list stays
        // empty without any wait.
        new SearchQueryListener(activity).onQueryTextSubmit("");
        assertFalse(activity.loading);
        assertTrue(activity.productList.isEmpty());

        activity.searchView.setQuery("shirt", true);
        await(() -> !activity.loading && !activity.productList.isEmpty());
        List<String> titles = titles(activity.productList);
        // Uses contains rather than equals, so the result order is not asserted. The test only
        // requires all three shirts to appear and the boots to be absent.
        assertTrue(titles.toString(), titles.contains("Linen Shirt") && titles.contains("Oxford Shirt") && titles.contains("Cotton T-Shirt"));
        assertFalse(titles.contains("Leather Boots"));
        // A matching count shows that the results reached the adapter that shows the rows.
        assertEquals(activity.productList.size(), activity.resultAdapter.getItemCount());
    }

    /** The filter button's choice narrows the results; the clear button drops it, and the next search finds all again. */
    @Test
    public void filterNarrowsTheResultsAndClearDropsIt() throws InterruptedException {
        IntegrationSearchFilterActivity activity = Robolectric.buildActivity(IntegrationSearchFilterActivity.class).setup().get();
        activity.searchView.setQuery("shirt", true);
        // The wait includes allShopifyFilterList, so the filter button is pressed only once the
        // search's filter data has arrived.
        await(() -> !activity.loading && activity.productList.size() == 3 && activity.allShopifyFilterList != null);

        activity.findViewById(R.id.searchFilterButton).performClick();
        // The filters screen is started for a result. Its captured intent both builds that screen
        // and tags the result handed back later.
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CommonFiltersActivity.class.getName(), started.intent.getComponent().getClassName());
        CommonFiltersActivity filters = Robolectric.buildActivity(CommonFiltersActivity.class, started.intent).setup().get();
        android.view.View group = row(filters.groupsLayout, "Vendor");
        group.performClick();
        // Idling lets the fragment transaction from the group click commit before the container is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        com.belrito.base.fragment.filters.FilterVendorTypeFragment vendors = (com.belrito.base.fragment.filters.FilterVendorTypeFragment)
                filters.getSupportFragmentManager().findFragmentById(R.id.filterFragmentContainer);
        // A RecyclerView creates no child rows until it is measured and laid out, so the vendor
        // rows can be found only after this fixed 1080 by 1920 pass.
        vendors.recyclerView.measure(1080, 1920);
        vendors.recyclerView.layout(0, 0, 1080, 1920);
        // Northwind (2) is a vendor row with a count of two, matching the two shirts expected
        // after filtering.
        text(vendors.recyclerView, "Northwind (2)").performClick();
        vendors.showResultsButton.performClick();

        // Hands the filters screen's result code and data back to the search screen as if that
        // screen had finished.
        shadowOf(activity).receiveResult(started.intent, shadowOf(filters).getResultCode(), shadowOf(filters).getResultIntent());
        await(() -> !activity.loading && activity.productList.size() == 2);
        // sorted makes this assert independent of the order in which results arrive.
        assertEquals("[Linen Shirt, Oxford Shirt]", sorted(titles(activity.productList)));
        // The filter button's label ends with the number of chosen filters, here one.
        assertTrue(activity.filterButtonText.getText().toString().endsWith("(1)"));

        // Clear is expected to drop both the selected filters and the query text. Searching again
        // without a filter brings back all three shirts.
        activity.findViewById(R.id.searchClearButton).performClick();
        assertTrue(activity.selectedFilterList.isEmpty());
        assertEquals("", activity.searchView.getQuery().toString());
        activity.searchView.setQuery("shirt", true);
        await(() -> !activity.loading && activity.productList.size() == 3);
    }

    /** The barcode button opens the scanner; the code it reads is searched and finds its product. */
    @Test
    public void scannedCodeSearchesItsProduct() throws Exception {
        IntegrationSearchFilterActivity activity = Robolectric.buildActivity(IntegrationSearchFilterActivity.class).setup().get();
        activity.findViewById(R.id.searchBarcodeButton).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The scanner must be started for a result with CaptureBuilder's request code, or
        // receiveResult below would not reach the search screen's handler.
        assertEquals(CaptureBuilder.REQUEST_CODE, started.requestCode);
        Intent scan = started.intent;
        assertEquals(CaptureActivityPortrait.class.getName(), scan.getComponent().getClassName());

        CaptureActivityPortrait scanner = Robolectric.buildActivity(CaptureActivityPortrait.class, scan).setup().get();
        // decodeBitmap is given a generated QR image instead of camera frames. Its true return and
        // the result checked next show that the code was read.
        assertTrue("code not read", scanner.decodeBitmap(qrCode("canvas-tote")));
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        Intent result = shadowOf(scanner).getResultIntent();
        assertEquals("canvas-tote", result.getStringExtra("SCAN_RESULT"));

        // The scanner's intent carries SCAN_RESULT, and the search screen is expected to search
        // that text.
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, result);
        await(() -> !activity.loading && !activity.productList.isEmpty());
        assertEquals("[Canvas Tote]", titles(activity.productList).toString());
    }

    /**
     * From the start: the home's search bar opens the search, whose result opens its product page; a code scanned
     * on the search bar (not an address) is searched.
     */
    @Test
    public void homeSearchBarAndScanSearchAndAResultOpensItsPage() throws Exception {
        Intent first = com.belrito.base.StartSession.behindTheCheck();
        Activity home = Robolectric.buildActivity(com.belrito.theme5.activity.Theme5MainActivity.class, first).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // the menu's first page opens
        android.view.View screen = home.getWindow().getDecorView();
        // Measure and layout are repeated on each poll, so views added after an earlier pass are
        // found as soon as they exist.
        await(() -> {
            screen.measure(1080, 1920);
            screen.layout(0, 0, 1080, 1920);
            return screen.findViewById(R.id.searchView) != null;
        });
        screen.findViewById(R.id.searchView).performClick();
        Intent searchIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(IntegrationSearchFilterActivity.class.getName(), searchIntent.getComponent().getClassName());
        IntegrationSearchFilterActivity search = Robolectric.buildActivity(IntegrationSearchFilterActivity.class, searchIntent).setup().get();
        // oxford is expected to match exactly one product, whose row is clicked below.
        search.searchView.setQuery("oxford", true);
        await(() -> !search.loading && search.productList.size() == 1);
        // Rows exist only after a layout pass, so getChildAt(0) needs this measure and layout
        // first.
        search.resultRecycler.measure(1080, 1920);
        search.resultRecycler.layout(0, 0, 1080, 1920);
        search.resultRecycler.getChildAt(0).performClick();
        // The product page may start later than the click, so this polls for the intent before
        // taking it.
        await(() -> shadowOf(search).peekNextStartedActivity() != null);
        Intent page = shadowOf(search).getNextStartedActivity();
        assertEquals(com.belrito.theme5.activity.Theme5ProductDetailActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("gid://shopify/Product/1002", page.getStringExtra("productId"));

        // The home's barcode icon starts the scanner for a result. That result is injected
        // directly with the text Linen instead of running the scanner.
        screen.findViewById(R.id.barcodeIv).performClick();
        Intent scan = shadowOf(home).getNextStartedActivityForResult().intent;
        // Linen is not an address, so the home is expected to start a search for it rather than
        // open a page.
        shadowOf(home).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "Linen"));
        Intent scanned = shadowOf(home).getNextStartedActivity();
        assertEquals(IntegrationSearchFilterActivity.class.getName(), scanned.getComponent().getClassName());
        IntegrationSearchFilterActivity results = Robolectric.buildActivity(IntegrationSearchFilterActivity.class, scanned).setup().get();
        await(() -> !results.loading && !results.productList.isEmpty());
        assertEquals("[Linen Shirt]", titles(results.productList).toString());
    }

    /**
     * From the start, with the shop's search integration, Adjust and Klaviyo on: the drawer's Search asks the
     * integration, and the search for "belt" tracks its one result.
     */
    @Test
    public void integrationSearchTracksTheCountOfItsResults() throws Exception {
        // Both servers and both host properties belong to this test only, so they are set here and
        // cleared in finally. The three static queues are nulled so that none left by an earlier
        // test is reused.
        SearchIntegrationServer searchServer = SearchIntegrationServer.start();
        KlaviyoServer klaviyo = KlaviyoServer.start();
        System.setProperty(RequestHelper.HOST_PROPERTY, searchServer.getBaseUrl());
        System.setProperty(KlaviyoTracker.HOST_PROPERTY, klaviyo.getBaseUrl());
        RequestHelper.queue = null;
        IntegrationSearchFilterActivity.queue = null;
        KlaviyoTracker.requestQueue = null;
        try {
            Intent first = com.belrito.base.StartSession.behindTheCheck();
            JSONObject data = new JSONObject(BelritoApplication.instance.preferences.getString("initialDataJson", null));
            data.getJSONObject("appConfig").getJSONArray("integrations")
                    .put(new JSONObject("{\"key\":\"searchspring\",\"enabled\":true,\"parameters\":{\"siteId\":\"search.demo-shop.example.com\"}}"))
                    .put(new JSONObject("{\"key\":\"klaviyo\",\"enabled\":true}"))
                    .put(new JSONObject("{\"key\":\"adjust\",\"enabled\":true,\"parameters\":{\"eventTokens\":{\"search_event\":\"tok-search\"}}}"));
            BelritoApplication.instance.preferences.edit().putString("initialDataJson", data.toString()).commit();
            Theme5MainActivity main = Robolectric.buildActivity(Theme5MainActivity.class, first).setup().get();
            main.menuList.performItemClick(main.menuList.getAdapter().getView(7, null, main.menuList), 7, 7); // Search
            IntegrationSearchFilterActivity activity = Robolectric.buildActivity(IntegrationSearchFilterActivity.class,
                    shadowOf(main).getNextStartedActivity()).setup().get();
            activity.searchView.setQuery("belt", true);
            await(() -> !activity.loading && activity.responseObject != null);
            assertEquals("[Leather Belt]", titles(activity.productList).toString());

            // The last tracked Adjust event is taken as this search's. Its callback parameters
            // carry the query and the result count, the count as the string 1.
            AdjustEvent adjust = Adjust.getTrackedEvents().get(Adjust.getTrackedEvents().size() - 1);
            assertEquals("belt", adjust.getCallbackParameters().get("search_query"));
            assertEquals("1", adjust.getCallbackParameters().get("search_result"));
            KlaviyoServer.Received sent = null;
            // Keeps the last received event named Product Search On Mobile. Its result_count
            // property must be the integer 1, for the one belt.
            for (KlaviyoServer.Received received : klaviyo.awaitReceived(1, 10000)) {
                sent = "Product Search On Mobile".equals(received.getEvent()) ? received : sent;
            }
            assertEquals(1, sent.getProperties().get("result_count").getAsInt());
        } finally {
            // Runs even when an assert fails, so no host property or server is left behind for
            // later tests.
            System.clearProperty(RequestHelper.HOST_PROPERTY);
            System.clearProperty(KlaviyoTracker.HOST_PROPERTY);
            searchServer.stop();
            klaviyo.stop();
        }
    }

    /**
     * Renders text as a 200 by 200 QR code. Each set module becomes a black pixel and every other
     * pixel is white. Pixels are stored row by row, so (x, y) sits at y*200+x; for example, (5, 2)
     * is index 405.
     */
    private static Bitmap qrCode(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        int[] pixels = new int[200 * 200];
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                pixels[y * 200 + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, 200, 200, Bitmap.Config.ARGB_8888);
    }

    /** The child of the parent that holds a text view showing the text. */
    private static android.view.View row(android.view.ViewGroup parent, String text) {
        // Looks only at direct children and returns the first one for which
        // BackendSession.contains is true. When none matches, the test fails.
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (BackendSession.contains(parent.getChildAt(i), text)) {
                return parent.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    /**
     * Depth-first search for a TextView whose text equals the string exactly. It returns the first
     * match in child order, or null when nothing matches.
     */
    private static android.view.View text(android.view.View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.view.View found = text(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Sorts the given list in place before printing it, so the caller's list is reordered.
     */
    private static String sorted(List<String> titles) {
        java.util.Collections.sort(titles);
        return titles.toString();
    }

    private static List<String> titles(List<ProductEntity> products) {
        List<String> titles = new ArrayList<>();
        for (ProductEntity product : products) {
            titles.add(product.getTitle());
        }
        return titles;
    }

    /**
     * Polls up to 250 times, idling the main looper and sleeping 20 ms between checks, which is
     * about five seconds of real time. A final idle lets posted work run once more before the
     * assert, so a late result still counts.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }
}
