/*
 * Calls AnalyticsTracker's track methods, and once builds the product detail screen, under
 * Robolectric, then checks where each event ends up. The sinks are the newest entry of
 * AnalyticsTracker2's stream, the requests received by the KlaviyoServer started in setUp, and the
 * event lists of AppsFlyerLib, Adjust and EventTracker. setUp has to run before any tracking call:
 * it starts the server, points KlaviyoTracker at the server's base URL through a system property,
 * drops any earlier request queue and stores the integration config. tearDown undoes those steps.
 * Integrations are switched on through the initialDataJson preference, so a test that calls enable
 * replaces the whole set that setUp stored.
 */
package analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.appsflyer.AppsFlyerLib;
import com.belrito.BelritoApplication;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import analytics2.AnalyticsTracker;
import analytics2.AppSettings;
import analytics2.AppUtils;
import android.content.Intent;
import com.belrito.theme5.activity.Theme5ProductDetailActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import java.util.Collections;
import app.util.DtoMapper;
import io.realm.Realm;
import io.swagger.client.model.ThemeConfigDTO;
import analytics2.AnalyticsTracker2;
import klaviyo.KlaviyoServer;
import model.BasketItem;
import model.ProductEntity;
import com.shopify.graphql.support.ID;
import storefront.ApiModels;
import tracking.EventTracker;

/**
 * Each business event reaches the app's event stream and the Klaviyo replacement server with its
 * properties; a switched-off integration sends nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsJobsTest {
    /**
     * A new server is started for each test in setUp and stopped in tearDown, and the request
     * counts in the tests depend on that.
     */
    private KlaviyoServer server;

    @Before
    public void setUp() throws Exception {
        server = KlaviyoServer.start();
        // This is set before any tracking call so that Klaviyo requests go to this test's server,
        // and tearDown clears it again.
        System.setProperty(KlaviyoTracker.HOST_PROPERTY, server.getBaseUrl());
        // Setting the queue to null means no queue from an earlier test is reused, and tearDown
        // stops whatever queue this test leaves behind.
        KlaviyoTracker.requestQueue = null;
        // The default set turns on klaviyo, push_analytics, appsflyer and adjust, and maps
        // Adjust's search_event to the token "tok-search" that the search test checks. enable
        // overwrites the whole preference string, so a test that calls it again loses all of
        // these.
        enable("{\"key\":\"klaviyo\",\"enabled\":true},{\"key\":\"push_analytics\",\"enabled\":true},"
                + "{\"key\":\"appsflyer\",\"enabled\":true},{\"key\":\"adjust\",\"enabled\":true,"
                + "\"parameters\":{\"eventTokens\":{\"search_event\":\"tok-search\"}}}");
    }

    @After
    public void tearDown() {
        // The check is needed because the queue is still null here if nothing in the test created
        // one. The queue is stopped before the server.
        if (KlaviyoTracker.requestQueue != null) {
            KlaviyoTracker.requestQueue.stop();
            KlaviyoTracker.requestQueue = null;
        }
        // Clearing the property keeps this test's host, whose server is about to stop, out of
        // later tests in the same JVM.
        System.clearProperty(KlaviyoTracker.HOST_PROPERTY);
        server.stop();
    }

    /** Switches on the given integrations the way the shop's initial data does. */
    private static void enable(String integrations) {
        // The integrations argument is a comma-separated run of JSON objects with no surrounding
        // brackets. It is wrapped as {"appConfig":{"integrations":[...]}} and written with commit,
        // which finishes writing before it returns.
        BelritoApplication.instance.preferences.edit().putString("initialDataJson",
                "{\"appConfig\":{\"integrations\":[" + integrations + "]}}").commit();
    }

    private static AnalyticsTracker2.StreamEvent lastStreamEvent() {
        // This takes the last entry of the singleton's shared stream, so earlier entries make no
        // difference. An empty stream throws IndexOutOfBoundsException.
        List<AnalyticsTracker2.StreamEvent> stream = AnalyticsTracker2.getInstance().getStream();
        return stream.get(stream.size() - 1);
    }

    private KlaviyoServer.Received onlyKlaviyoRequest() throws InterruptedException {
        // Waits up to 10000 ms for one request, then requires the returned list to hold exactly
        // one entry and that entry to be marked valid.
        List<KlaviyoServer.Received> received = server.awaitReceived(1, 10000);
        assertEquals(1, received.size());
        assertTrue(received.get(0).valid);
        return received.get(0);
    }

    private static ProductEntity product() {
        ProductEntity product = new ProductEntity();
        // The ids are Shopify gids. Where a check expects a bare number, it is the tail of a gid,
        // such as "11" in the product view test.
        product.setId("gid://shopify/Product/11");
        product.setTitle("Red Shirt");
        product.setPrice(20.0);
        product.setCurrency("EUR");
        product.setProductType("Shirts");
        return product;
    }

    @Test
    public void addToCartReachesTheStreamAndKlaviyo() throws Exception {
        BasketItem item = new BasketItem();
        item.setId("gid://shopify/ProductVariant/22");
        item.setProductId("gid://shopify/Product/11");
        item.setTitle("Red Shirt - M");
        item.setPrice(20.0);
        item.setCurrency("EUR");
        item.setBaseUrl("/products/");

        // Quantity 2 is the value that AppsFlyer reports as af_quantity further down.
        AnalyticsTracker.getInstance().trackAddToCart(product(), item, 2, "33");

        AnalyticsTracker2.StreamEvent event = lastStreamEvent();
        assertEquals("ADD_BASKET", event.fields.get("action"));
        assertEquals("BASKET", event.fields.get("category"));
        assertEquals("22", event.fields.get("label"));
        KlaviyoServer.Received request = onlyKlaviyoRequest();
        assertEquals("Added To Cart On Mobile", request.getEvent());
        JsonObject properties = request.getProperties();
        assertEquals("22", properties.get("variant_id").getAsString());
        assertEquals("Red Shirt - M", properties.get("variant_title").getAsString());
        assertEquals(20.0, properties.get("price").getAsDouble(), 0.0);
        assertEquals("ANDROID", properties.get("channel").getAsString());
        // Only the "Android:" prefix of the customer's $id is checked, not the rest of it.
        assertTrue(request.getCustomerProperties().get("$id").getAsString().startsWith("Android:"));
        AppsFlyerLib.LoggedEvent appsFlyer = last(AppsFlyerLib.getInstance().getLoggedEvents());
        assertEquals("af_add_to_cart", appsFlyer.name);
        assertEquals(2, appsFlyer.values.get("af_quantity"));
    }

    @Test
    public void productViewReachesTheStreamAndKlaviyo() throws Exception {
        // Replaces setUp's set with klaviyo, event_tracking and product_tracking. AppsFlyer and
        // Adjust are absent here.
        enable("{\"key\":\"klaviyo\",\"enabled\":true},{\"key\":\"event_tracking\",\"enabled\":true},"
                + "{\"key\":\"product_tracking\",\"enabled\":true}");
        ThemeConfigDTO theme = new ThemeConfigDTO();
        theme.setVariantSelectorType(ThemeConfigDTO.VariantSelectorTypeEnum.BLOCK);
        // The theme, with the BLOCK variant selector, and the product are both stored before the
        // activity is built, because the intent carries only the product's id.
        AppSettings.saveTheme(DtoMapper.toThemeEntity(theme, "app-1"), Realm.getDefaultInstance());
        ProductEntity product = product();
        AppSettings.saveProducts(Collections.singletonList(product), null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppUtils.getActivityClass("productDetail", true));
        intent.putExtra("productId", product.getId());

        // setup() takes the activity through create, start and resume. The stream, Klaviyo and
        // EventTracker events checked below all come from that lifecycle.
        Robolectric.buildActivity(Theme5ProductDetailActivity.class, intent).setup();

        // The screen field is "PRODUCT_DETAIL", then a slash, then the product title.
        assertEquals("PRODUCT_DETAIL/Red Shirt", lastStreamEvent().fields.get("screen"));
        KlaviyoServer.Received request = onlyKlaviyoRequest();
        assertEquals("Product Viewed On Mobile", request.getEvent());
        assertEquals("Red Shirt", request.getProperties().get("product_title").getAsString());
        EventTracker.TrackedEvent detail = last(EventTracker.getInstance().getTrackedEvents());
        assertEquals("productDetail", detail.name);
        assertEquals("11", detail.params.get("id"));
    }

    @Test
    public void favouriteToggleReachesTheStreamAndKlaviyo() throws Exception {
        ProductEntity product = product();
        // The product is marked favourite before the call, and with that mark the Klaviyo event is
        // "Added To Wishlist On Mobile".
        product.setFavorite(true);

        AnalyticsTracker.getInstance().trackWishlistToggled(product);

        AnalyticsTracker2.StreamEvent event = lastStreamEvent();
        assertEquals("FAVOURITE", event.fields.get("action"));
        assertEquals("PRODUCT", event.fields.get("category"));
        assertEquals("Red Shirt", event.fields.get("label"));
        KlaviyoServer.Received request = onlyKlaviyoRequest();
        assertEquals("Added To Wishlist On Mobile", request.getEvent());
        assertEquals("Red Shirt", request.getProperties().get("product_title").getAsString());
        assertEquals("EUR", request.getProperties().get("currency").getAsString());
    }

    @Test
    public void searchReachesTheStreamKlaviyoAndTheSearchAnalytics() throws Exception {
        // Adjust's list keeps events from earlier calls, so this snapshot lets the test expect
        // exactly one more.
        int adjustBefore = Adjust.getTrackedEvents().size();

        AnalyticsTracker.getInstance().trackProductSearch("shoes", 12);

        AnalyticsTracker2.StreamEvent event = lastStreamEvent();
        assertEquals("SEARCH", event.fields.get("action"));
        assertEquals("shoes", event.fields.get("label"));
        KlaviyoServer.Received request = onlyKlaviyoRequest();
        assertEquals("Product Search On Mobile", request.getEvent());
        assertEquals("shoes", request.getProperties().get("search_term").getAsString());
        assertEquals(12, request.getProperties().get("result_count").getAsInt());
        EventTracker.TrackedEvent searchPage = last(EventTracker.getInstance().getTrackedEvents());
        assertEquals("searchPage", searchPage.name);
        assertEquals(12, searchPage.params.get("resultCount"));
        List<AdjustEvent> adjust = Adjust.getTrackedEvents();
        assertEquals(adjustBefore + 1, adjust.size());
        // The token is the one setUp maps to search_event, and the query travels as the
        // search_query callback parameter.
        assertEquals("tok-search", last(adjust).getEventToken());
        assertEquals("shoes", last(adjust).getCallbackParameters().get("search_query"));
    }

    @Test
    public void orderReachesKlaviyoAndAppsFlyer() throws Exception {
        ApiModels.Checkout checkout = new ApiModels.Checkout();
        checkout.responseData.put("id", new ID("gid://shopify/Checkout/c1"));
        checkout.responseData.put("currencyCode", "EUR");
        checkout.responseData.put("totalPrice", money("45.50", "EUR"));
        checkout.responseData.put("subtotalPrice", money("40.00", "EUR"));
        ApiModels.Connection lineItems = new ApiModels.Connection();
        // An empty edges list gives a checkout with no line items.
        lineItems.responseData.put("edges", new ArrayList<>());
        checkout.responseData.put("lineItems", lineItems);
        // The checkout is placed on the application. subtotal_cart_value 40.0 below can only come
        // from this checkout's "40.00", because the order has no subtotal.
        BelritoApplication.instance.checkout = checkout;
        ApiModels.OrderDetails order = new ApiModels.OrderDetails();
        order.responseData.put("id", new ID("gid://shopify/Order/1001"));
        order.responseData.put("totalPrice", money("45.50", "EUR"));
        order.responseData.put("totalTax", money("5.50", "EUR"));
        order.responseData.put("totalShippingPrice", money("0.00", "EUR"));

        AnalyticsTracker.getInstance().trackOrderPlaced(order);

        KlaviyoServer.Received request = onlyKlaviyoRequest();
        assertEquals("Order Placed On Mobile", request.getEvent());
        assertEquals(45.5, request.getProperties().get("total_cart_value").getAsDouble(), 0.0);
        assertEquals(40.0, request.getProperties().get("subtotal_cart_value").getAsDouble(), 0.0);
        assertEquals("EUR", request.getProperties().get("currency").getAsString());
        AppsFlyerLib.LoggedEvent purchase = last(AppsFlyerLib.getInstance().getLoggedEvents());
        assertEquals("af_purchase", purchase.name);
        // Unlike the stream labels, af_order_id keeps the whole gid.
        assertEquals("gid://shopify/Order/1001", purchase.values.get("af_order_id"));
        assertEquals("EUR", purchase.values.get("af_currency"));
    }

    @Test
    public void aSwitchedOffIntegrationSendsNothing() throws Exception {
        // Only klaviyo is listed here, and it is switched off; every other integration setUp
        // stored is now gone.
        enable("{\"key\":\"klaviyo\",\"enabled\":false}");
        int trackedBefore = EventTracker.getInstance().getTrackedEvents().size();
        int adjustBefore = Adjust.getTrackedEvents().size();

        AnalyticsTracker.getInstance().trackProductSearch("boots", 3);

        // The stream still receives the search, so it is not controlled by the integration list.
        assertEquals("boots", lastStreamEvent().fields.get("label"));
        // Waits 1500 ms and expects no Klaviyo request at all, while EventTracker and Adjust must
        // also stay at their snapshot counts.
        assertEquals(0, server.awaitReceived(1, 1500).size());
        assertEquals(trackedBefore, EventTracker.getInstance().getTrackedEvents().size());
        assertEquals(adjustBefore, Adjust.getTrackedEvents().size());
    }

    private static ApiModels.Money money(String amount, String currency) {
        ApiModels.Money money = new ApiModels.Money();
        money.responseData.put("amount", amount);
        money.responseData.put("currencyCode", currency);
        return money;
    }

    private static <T> T last(List<T> list) {
        // A null or empty list fails with an assertion rather than an exception.
        assertNotNull(list);
        assertTrue(!list.isEmpty());
        return list.get(list.size() - 1);
    }
}
