/*
 * Builds one shared tracker lazily and, on every getInstance call, re-reads the Facebook switch,
 * the install configuration and the Adjust token map, so holders of the instance see settings no
 * older than their last getInstance. Stream-backed methods (sendEvent, sendInstallEvent,
 * trackEvent by name, trackScreen, trackProductClick) first build a field map and hand it to
 * record, which adds the guest flag, the user id and the current TrackRequest's parameters and
 * appends it to a bounded list. The other methods go straight to one or more SDKs, each checking
 * its own switch at call time. Several public methods are plain aliases that forward to another
 * method unchanged. The last viewed product is read from preferences when the instance is built
 * and written back by saveSessionInfo.
 */
package analytics2;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.belrito.BelritoApplication;
import com.braze.Braze;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.util.BRANCH_STANDARD_EVENT;
import io.branch.referral.util.BranchEvent;
import io.branch.referral.util.ContentMetadata;
import model.BasketItem;
import model.CheckoutEvent;
import model.FeatureFlags;
import model.ProductEntity;
import tracking.EventTracker;
import tracking.TrackRequest;
import trackingvars.CustomVariableSet;

/**
 * The low-level tracker under AnalyticsTracker. It keeps the one shared event that callers rewrite
 * before each send, puts every sent event on the app's own event stream (with the user and the
 * custom variables of the current request), and holds the SDK handles and the per-SDK calls:
 * Google (Firebase), Facebook, Adjust (tokens from the adjust integration), Branch, Braze and the
 * app's event tracker. Each SDK call is gated by that SDK's feature flag.
 */
public class AnalyticsTracker2 {
    /**
     * Preference key shared by the constructor, which reads the last viewed product back, and
     * saveSessionInfo, which writes it, so the value survives a restart.
     */
    private static final String SESSION_PREFERENCE = "analyticsLastViewedProduct";
    /** The stream keeps the latest events up to this count. */
    private static final int MAX_STREAM_EVENTS = 1000;

    public enum Event {
        MENU
    }

    public enum Screen {
        MENU
    }

    public enum ScreenName {
        PRODUCT_DETAIL
    }

    public enum PageType {
        WEB_PAGE
    }

    /**
     * Created on the first getInstance call; because getInstance is synchronized, two threads
     * racing at start still end up with one tracker.
     */
    private static AnalyticsTracker2 instance;

    /** The shared event; event and checkoutEvent are the same object under the callers' names. */
    public final CheckoutEvent currentEvent = new CheckoutEvent();
    public final CheckoutEvent event = currentEvent;
    public final CheckoutEvent checkoutEvent = currentEvent;

    /** Adjust event tokens by event name, or null when Adjust has none; both names are one map. */
    public Map<String, String> adjustTokens;
    public Map<String, String> adjustEventTokens;

    /**
     * Refreshed by loadSettings on every getInstance; only the two Facebook calls,
     * trackAddToCartFBMetaEvent and trackPageFBMetaEvent, check it.
     */
    public boolean facebookEnabled;
    public AppEventsLogger eventsLogger;
    /**
     * Assigned the same logger as eventsLogger in the constructor, so both names log through one
     * object.
     */
    public AppEventsLogger facebookLogger;
    /**
     * Created once; every Firebase call in this class also checks FeatureFlags.isFirebaseEnabled
     * at call time, so turning Firebase off needs no new instance.
     */
    public FirebaseAnalytics firebaseAnalytics;

    /** The install-tracking SDK's configuration and context, for the one-time install event. */
    public vf.c_2 installConfig;
    public vf.d_2 installContext;

    /** The request whose parameters (custom variables) go with each event of the stream. */
    public TrackRequest trackRequest = new TrackRequest();
    /**
     * Starts empty, gets lastViewedProduct from preferences in the constructor, and is replaced as
     * a whole by saveSessionInfo.
     */
    public SessionInfo sessionInfo = new SessionInfo();

    /**
     * Guest until setGuest(false); record copies it into every stream entry and
     * fillCustomVariables turns it into "guest" or "member".
     */
    private boolean guest = true;
    /**
     * While null, record leaves the userId field out of stream entries entirely, rather than
     * writing a null value.
     */
    private String userId;
    /**
     * Set together with userId by setUserIdentity and read only by fillCustomVariables as custom
     * variable 3.
     */
    private String userAction;
    /**
     * Every access synchronizes on this list itself, both appends in record and copies in
     * getStream.
     */
    private final List<StreamEvent> stream = new ArrayList<>();

    /**
     * Runs inside the synchronized getInstance; context() is null until
     * BelritoApplication.instance is set, and that null goes straight to the SDK factories, so the
     * first getInstance belongs after the application object exists.
     */
    private AnalyticsTracker2() {
        Context context = context();
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        eventsLogger = AppEventsLogger.newLogger(context);
        facebookLogger = eventsLogger;
        installContext = new vf.d_2(context);
        // Null before the application object exists; lastViewedProduct then stays null until
        // saveSessionInfo sets it.
        SharedPreferences preferences = preferences();
        if (preferences != null) {
            sessionInfo.lastViewedProduct = preferences.getString(SESSION_PREFERENCE, null);
        }
    }

    /**
     * Never null. The switches read from the shop's settings (Facebook on, Adjust tokens) are read
     * again on each call, since the settings arrive after the first use.
     */
    public static synchronized AnalyticsTracker2 getInstance() {
        if (instance == null) {
            instance = new AnalyticsTracker2();
        }
        // Runs on every call, not only the first: each call replaces installConfig and the token
        // map with new objects, so references taken from an earlier call are not updated.
        instance.loadSettings();
        return instance;
    }

    /**
     * Alias of getInstance, with the same settings reload.
     */
    public static AnalyticsTracker2 get() {
        return getInstance();
    }

    /**
     * Reads the "eventTokens" value of the adjust integration as a JSON object of event name to
     * token; for example {"add_to_cart":"t1","page_view":"t2"} gives a map with those two entries.
     * Empty or missing JSON leaves the map null.
     */
    private void loadSettings() {
        facebookEnabled = FeatureFlags.isFacebookEnabled();
        installConfig = new vf.c_2(FeatureFlags.getIntegrationSetting("install_tracking", "appKey"));
        Map<String, String> tokens = null;
        String json = FeatureFlags.getFeatureJson("adjust", "eventTokens");
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject object = new JSONObject(json);
                tokens = new HashMap<>();
                Iterator<String> keys = object.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // optString turns non-string JSON values into their string form, so a numeric
                    // token is still stored as text.
                    tokens.put(key, object.optString(key));
                }
            } catch (Exception e) {
                // A parse failure drops the whole map rather than keeping the entries read so far,
                // so adjustEvent then returns null and every Adjust call is skipped.
                tokens = null;
            }
        }
        // Both public names get the same map object, so a change through one shows through the
        // other.
        adjustTokens = tokens;
        adjustEventTokens = tokens;
    }

    private static Context context() {
        BelritoApplication app = BelritoApplication.instance;
        return app != null ? app.getApplicationContext() : null;
    }

    private static SharedPreferences preferences() {
        BelritoApplication app = BelritoApplication.instance;
        return app != null ? app.preferences : null;
    }

    // ---- the app's own event stream ----

    /** Puts a copy of the event on the stream, with the user and the current request's parameters. */
    public void sendEvent(CheckoutEvent checkoutEvent) {
        // A null event is dropped without touching the stream.
        if (checkoutEvent == null) {
            return;
        }
        // A LinkedHashMap keeps insertion order, so each entry lists action to extra first, then
        // the guest, userId and request fields that record appends.
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("action", checkoutEvent.action);
        fields.put("category", checkoutEvent.category);
        fields.put("source", checkoutEvent.source);
        fields.put("platform", checkoutEvent.platform);
        fields.put("label", checkoutEvent.label);
        fields.put("value", checkoutEvent.value);
        fields.put("extra", checkoutEvent.extra);
        record("event", fields);
    }

    /**
     * send, trackCheckoutEvent and trackEvent(CheckoutEvent) are aliases; all three just call
     * sendEvent.
     */
    public void send(CheckoutEvent checkoutEvent) {
        sendEvent(checkoutEvent);
    }

    public void trackCheckoutEvent(CheckoutEvent checkoutEvent) {
        sendEvent(checkoutEvent);
    }

    public void trackEvent(CheckoutEvent checkoutEvent) {
        sendEvent(checkoutEvent);
    }

    /** The one-time install event goes on the stream under its own kind. */
    public void sendInstallEvent(CheckoutEvent checkoutEvent) {
        if (checkoutEvent == null) {
            return;
        }
        // Unlike sendEvent, only action, category and platform are kept; source, label, value and
        // extra do not go on the stream.
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("action", checkoutEvent.action);
        fields.put("category", checkoutEvent.category);
        fields.put("platform", checkoutEvent.platform);
        record("install", fields);
    }

    /** On when the install-tracking integration is on and has its app key. */
    public boolean isInstallTrackingEnabled() {
        // installConfig is rebuilt by loadSettings, so the answer reflects the settings as of the
        // latest getInstance call.
        return FeatureFlags.isIntegrationEnabled("install_tracking") && !TextUtils.isEmpty(installConfig.a)
                && installContext.a != null;
    }

    /**
     * Adds its fields to the caller's map itself; the request parameters are put last with putAll,
     * so a request key equal to an event field such as "source" overwrites the event's value.
     */
    private void record(String kind, Map<String, Object> fields) {
        fields.put("guest", guest);
        if (userId != null) {
            fields.put("userId", userId);
        }
        if (trackRequest != null) {
            fields.putAll(trackRequest.toMap());
        }
        synchronized (stream) {
            // Keeps the newest MAX_STREAM_EVENTS entries: with 1000 entries stored, the 1001st
            // removes the oldest at index 0 before being appended, so the size never exceeds 1000.
            if (stream.size() == MAX_STREAM_EVENTS) {
                stream.remove(0);
            }
            stream.add(new StreamEvent(kind, fields));
        }
    }

    /** A copy of the stream's latest events, oldest first. */
    public List<StreamEvent> getStream() {
        // The copy is taken under the lock, so a caller can iterate it while other threads keep
        // recording.
        synchronized (stream) {
            return new ArrayList<>(stream);
        }
    }

    /** A named app event: on the stream, and to Firebase when it is on. */
    public void trackEvent(String name, Bundle params) {
        // Each Bundle key becomes a field next to "name"; Firebase receives the caller's original
        // bundle, and a null bundle gives a stream entry holding only the name.
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("name", name);
        if (params != null) {
            for (String key : params.keySet()) {
                fields.put(key, params.get(key));
            }
        }
        record("named", fields);
        // The stream entry is recorded whatever the Firebase switch says; only the SDK call is
        // gated.
        if (FeatureFlags.isFirebaseEnabled()) {
            firebaseAnalytics.logEvent(name, params);
        }
    }

    /**
     * Both this overload and logEvent forward to trackEvent(name, params).
     */
    public void trackEvent(String name) {
        trackEvent(name, null);
    }

    public void logEvent(String name, Bundle params) {
        trackEvent(name, params);
    }

    /** A screen view: on the stream, and a Firebase screen_view when it is on. */
    public void trackScreen(Activity activity, String screenName) {
        // A null activity gives a null screen class both on the stream and in the Firebase bundle.
        String screenClass = activity != null ? activity.getClass().getSimpleName() : null;
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("screen", screenName);
        fields.put("screenClass", screenClass);
        record("screen", fields);
        if (FeatureFlags.isFirebaseEnabled()) {
            Bundle bundle = new Bundle();
            bundle.putString("screen_name", screenName);
            bundle.putString("screen_class", screenClass);
            firebaseAnalytics.logEvent("screen_view", bundle);
        }
    }

    /**
     * Alias of trackScreen.
     */
    public void track(Activity activity, String screenName) {
        trackScreen(activity, screenName);
    }

    /**
     * Affects only events recorded afterwards and the next fillCustomVariables; entries already on
     * the stream keep their old flag.
     */
    public void setGuest(boolean guest) {
        this.guest = guest;
    }

    /** The user the stream's events and Firebase are tied to, and the action that identified it. */
    public void setUserIdentity(String id, String action) {
        // A null id is stored as is, after which record leaves userId out of new stream entries.
        userId = id;
        userAction = action;
        if (FeatureFlags.isFirebaseEnabled()) {
            firebaseAnalytics.setUserId(id);
        }
    }

    /** Custom variables of a visit: platform, guest or member, last identifying action, last product. */
    public void fillCustomVariables(CustomVariableSet variables) {
        // Slots 1 to 4 are fixed; customerAction is null until setUserIdentity and
        // lastViewedProduct until the session is saved or restored.
        variables.put(1, "platform", "ANDROID");
        variables.put(2, "customerType", guest ? "guest" : "member");
        variables.put(3, "customerAction", userAction);
        variables.put(4, "lastViewedProduct", sessionInfo.lastViewedProduct);
    }

    /**
     * info must be non-null, since its field is read for the preference; apply writes the
     * preference asynchronously, while the in-memory sessionInfo changes at once.
     */
    public void saveSessionInfo(SessionInfo info) {
        sessionInfo = info;
        SharedPreferences preferences = preferences();
        if (preferences != null) {
            preferences.edit().putString(SESSION_PREFERENCE, info.lastViewedProduct).apply();
        }
    }

    /** A product opened from a list, with the list it was opened from. */
    public void trackProductClick(String source, ProductEntity product) {
        // A null product is dropped without a stream entry or Firebase call.
        if (product == null) {
            return;
        }
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("name", "product_click");
        fields.put("source", source);
        fields.put("productId", product.getId());
        fields.put("title", product.getTitle());
        record("named", fields);
        if (FeatureFlags.isFirebaseEnabled()) {
            Bundle bundle = new Bundle();
            bundle.putString("item_list_name", source);
            // The Firebase item always carries quantity 1 and the product's price, which is left
            // out when null.
            bundle.putParcelableArray("items", new Bundle[]{createItemBundle(product.getId(), product.getTitle(), 1, product.getPrice())});
            firebaseAnalytics.logEvent("select_item", bundle);
        }
    }

    /** Web or native checkout chosen, to the event tracker and Firebase. */
    public void trackCheckoutType(String checkoutType) {
        // The event-tracker and Firebase calls are gated independently, so either, both or neither
        // may fire; nothing goes on the stream.
        if (FeatureFlags.isEventTrackingEnabled()) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("entity", "checkout");
            map.put("type", checkoutType);
            EventTracker.getInstance().track("checkout_type", map);
        }
        if (FeatureFlags.isFirebaseEnabled()) {
            Bundle bundle = new Bundle();
            bundle.putString("checkout_type", checkoutType);
            firebaseAnalytics.logEvent("checkout_type", bundle);
        }
    }

    /** The shipping address of a checkout was set. */
    public void trackOrder(String checkoutId, int itemCount, String country, String province) {
        // Same two independent gates as trackCheckoutType; Firebase gets the checkout id as
        // transaction_id under add_shipping_info.
        if (FeatureFlags.isEventTrackingEnabled()) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("entity", "checkout");
            map.put("id", checkoutId);
            map.put("quantity", itemCount);
            map.put("country", country);
            map.put("province", province);
            EventTracker.getInstance().track("checkout_address", map);
        }
        if (FeatureFlags.isFirebaseEnabled()) {
            Bundle bundle = new Bundle();
            bundle.putString("transaction_id", checkoutId);
            bundle.putInt("quantity", itemCount);
            bundle.putString("country", country);
            bundle.putString("province", province);
            firebaseAnalytics.logEvent("add_shipping_info", bundle);
        }
    }

    /**
     * Only re-reads the settings, just as every getInstance call already does.
     */
    public void initAdjust() {
        loadSettings();
    }

    // ---- Firebase items ----

    public Bundle createItemBundle(String id, String name, int quantity, Double price) {
        // Quantity is stored as a long; a null price leaves the "price" key out instead of writing
        // zero.
        Bundle bundle = new Bundle();
        bundle.putString("item_id", id);
        bundle.putString("item_name", name);
        bundle.putLong("quantity", quantity);
        if (price != null) {
            bundle.putDouble("price", price);
        }
        return bundle;
    }

    /**
     * Fixes the quantity at 1 and adds item_variant on top of the plain item bundle.
     */
    public Bundle createItemBundle(String id, String name, String variantName, Double price) {
        Bundle bundle = createItemBundle(id, name, 1, price);
        bundle.putString("item_variant", variantName);
        return bundle;
    }

    /**
     * Alias of the quantity overload of createItemBundle.
     */
    public Bundle buildItems(String id, String name, int quantity, Double price) {
        return createItemBundle(id, name, quantity, price);
    }

    // ---- add to cart ----

    public void trackAddToCartGoogle(String productId, String name, Double price, int quantity) {
        // value is price times quantity, for example 12.5 × 3 = 37.5; with a null price value is
        // left out but the items array is still sent.
        if (FeatureFlags.isFirebaseEnabled()) {
            Bundle bundle = new Bundle();
            if (price != null) {
                bundle.putDouble("value", price * quantity);
            }
            bundle.putParcelableArray("items", new Bundle[]{createItemBundle(productId, name, quantity, price)});
            firebaseAnalytics.logEvent("add_to_cart", bundle);
        }
    }

    /**
     * Product and variant ids go through AppUtils' formatters; collectionId is put even when null.
     */
    public void trackAddToCartEvent(BasketItem basketItem, int quantity, String collectionId) {
        if (FeatureFlags.isEventTrackingEnabled()) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("entity", "product");
            map.put("id", AppUtils.formatProductId(basketItem.getProductId()));
            map.put("variantId", AppUtils.formatVariantId(basketItem.getVariantId()));
            map.put("quantity", quantity);
            map.put("price", basketItem.getPrice());
            map.put("currency", basketItem.getCurrency());
            map.put("collectionId", collectionId);
            EventTracker.getInstance().track("add_to_cart", map);
        }
    }

    /**
     * Unlike the event-tracker version, collectionId is added only when non-empty; nothing is sent
     * unless adjustEvent returns an event.
     */
    public void trackAddToCartAdjustEvent(BasketItem basketItem, int quantity, String collectionId) {
        AdjustEvent adjustEvent = adjustEvent("add_to_cart");
        if (adjustEvent != null) {
            addParameter(adjustEvent, "productId", AppUtils.formatProductId(basketItem.getProductId()));
            addParameter(adjustEvent, "variantId", AppUtils.formatVariantId(basketItem.getVariantId()));
            addParameter(adjustEvent, "quantity", String.valueOf(quantity));
            addParameter(adjustEvent, "price", String.valueOf(basketItem.getPrice()));
            addParameter(adjustEvent, "currency", basketItem.getCurrency());
            if (!TextUtils.isEmpty(collectionId)) {
                addParameter(adjustEvent, "collectionId", collectionId);
            }
            Adjust.trackEvent(adjustEvent);
        }
    }

    /**
     * The formatted product id serves both as the object's canonical identifier and as custom
     * metadata; price is set only when the item has one, and quantity is converted to a double.
     */
    public void trackAddToCartBranchEvent(BasketItem basketItem, int quantity, String collectionId) {
        if (FeatureFlags.isBranchEnabled()) {
            String productId = AppUtils.formatProductId(basketItem.getProductId());
            BranchUniversalObject universalObject = new BranchUniversalObject();
            universalObject.setCanonicalIdentifier(productId);
            universalObject.setTitle(basketItem.getTitle());
            ContentMetadata metadata = new ContentMetadata();
            metadata.addCustomMetadata("productId", productId);
            metadata.addCustomMetadata("variantId", AppUtils.formatVariantId(basketItem.getVariantId()));
            if (basketItem.getPrice() != null) {
                metadata.price = basketItem.getPrice();
            }
            metadata.quantity = (double) quantity;
            universalObject.setContentMetadata(metadata);
            BranchEvent branchEvent = new BranchEvent(BRANCH_STANDARD_EVENT.ADD_TO_CART);
            branchEvent.addContentItems(universalObject);
            if (!TextUtils.isEmpty(collectionId)) {
                branchEvent.addCustomData("collectionId", collectionId);
            }
            branchEvent.logEvent(context());
        }
    }

    public void trackAddToCartFBMetaEvent(String contentId, String name, String currency, Double price) {
        // Skips the event when currency is null; a null price is logged as 0.0.
        if (facebookEnabled && currency != null) {
            Bundle bundle = new Bundle();
            bundle.putString("fb_content_id", contentId);
            bundle.putString("fb_content", name);
            bundle.putString("fb_content_type", "product");
            bundle.putString("fb_currency", currency);
            eventsLogger.logEvent("fb_mobile_add_to_cart", price == null ? 0.0 : price, bundle);
        }
    }

    // ---- customer, wishlist, orders ----

    public void trackCustomerEvent(String id, String type) {
        // Event tracker and Adjust are gated separately, so a customer action may reach one
        // without the other.
        if (FeatureFlags.isEventTrackingEnabled()) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("entity", "customer");
            map.put("id", id);
            map.put("action", type);
            EventTracker.getInstance().track("customer_action", map);
        }
        AdjustEvent adjustEvent = adjustEvent("customer_action");
        if (adjustEvent != null) {
            addParameter(adjustEvent, "customer_action", type);
            addParameter(adjustEvent, "customer_id", id);
            Adjust.trackEvent(adjustEvent);
        }
    }

    /**
     * Alias of trackCustomerEvent.
     */
    public void trackUserEvent(String id, String type) {
        trackCustomerEvent(id, type);
    }

    /**
     * The caller's name becomes the tracked event's name, so one method serves both adding to and
     * removing from the wishlist.
     */
    public void trackWishlistEvent(String productId, String name) {
        if (FeatureFlags.isEventTrackingEnabled()) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("entity", "product");
            map.put("id", productId);
            EventTracker.getInstance().track(name, map);
        }
    }

    /**
     * Needs an "add_to_wishlist" token entry; without Adjust or its token map nothing is sent.
     */
    public void trackAddToWishlistAdjustEvent(String productId) {
        AdjustEvent adjustEvent = adjustEvent("add_to_wishlist");
        if (adjustEvent != null) {
            addParameter(adjustEvent, "entity", "product");
            addParameter(adjustEvent, "productId", productId);
            Adjust.trackEvent(adjustEvent);
        }
    }

    /**
     * Needs an "order_placed" token entry in the same way.
     */
    public void trackOrderPlacedAdjust(String orderId) {
        AdjustEvent adjustEvent = adjustEvent("order_placed");
        if (adjustEvent != null) {
            addParameter(adjustEvent, "orderId", orderId);
            Adjust.trackEvent(adjustEvent);
        }
    }

    /**
     * The caller's action string becomes the Branch event name.
     */
    public void trackOrderTrackingBranchEvent(String orderId, String action) {
        if (FeatureFlags.isBranchEnabled()) {
            BranchEvent branchEvent = new BranchEvent(action);
            branchEvent.addCustomData("entity", "order");
            branchEvent.addCustomData("id", orderId);
            branchEvent.logEvent(context());
        }
    }

    public void trackOrderTrackingAdjustEvent(String orderId, String action) {
        // The token is looked up by the action string itself, so every order action tracked
        // through Adjust needs its own entry in the token map.
        AdjustEvent adjustEvent = adjustEvent(action);
        if (adjustEvent != null) {
            addParameter(adjustEvent, "entity", "order");
            addParameter(adjustEvent, "id", orderId);
            Adjust.trackEvent(adjustEvent);
        }
    }

    /**
     * Braze gets the action as the custom event name with entity and id as properties.
     */
    public void trackOrderTrackingBrazeEvent(String orderId, String action) {
        if (isBrazeEnabled()) {
            Map<String, Object> properties = new LinkedHashMap<>();
            properties.put("entity", "order");
            properties.put("id", orderId);
            Braze.getInstance(context()).logCustomEvent(action, properties);
        }
    }

    /**
     * These three aliases each reach one SDK only (trackOrderAction Branch, logOrderAction Adjust,
     * reportOrderAction Braze), so a caller wanting all three calls each.
     */
    public void trackOrderAction(String orderId, String action) {
        trackOrderTrackingBranchEvent(orderId, action);
    }

    public void logOrderAction(String orderId, String action) {
        trackOrderTrackingAdjustEvent(orderId, action);
    }

    public void reportOrderAction(String orderId, String action) {
        trackOrderTrackingBrazeEvent(orderId, action);
    }

    // ---- pages ----

    public void trackPageGoogleEvent(String category, String pageId, String title) {
        // The caller's category goes in as content_type, the page id as item_id and the title as
        // item_name of a select_content event.
        if (FeatureFlags.isFirebaseEnabled()) {
            Bundle bundle = new Bundle();
            bundle.putString("content_type", category);
            bundle.putString("item_id", pageId);
            bundle.putString("item_name", title);
            firebaseAnalytics.logEvent("select_content", bundle);
        }
    }

    public void trackPageFBMetaEvent(String category, String pageId, String title) {
        if (facebookEnabled) {
            Bundle bundle = new Bundle();
            bundle.putString("fb_content_type", category);
            bundle.putString("fb_content_id", pageId);
            bundle.putString("fb_content", title);
            // Content views are logged with a value of 0.0.
            eventsLogger.logEvent("fb_mobile_content_view", 0.0, bundle);
        }
    }

    public void trackPageAdjustEvent(String category, String pageId, String title) {
        // Needs a "page_view" token entry; the category becomes the entity parameter.
        AdjustEvent adjustEvent = adjustEvent("page_view");
        if (adjustEvent != null) {
            addParameter(adjustEvent, "entity", category);
            addParameter(adjustEvent, "id", pageId);
            addParameter(adjustEvent, "title", title);
            Adjust.trackEvent(adjustEvent);
        }
    }

    /**
     * Braze gets the page type and title under a fixed "page_view" event name.
     */
    public void trackPageViewBrazeEvent(String pageType, String title) {
        if (isBrazeEnabled()) {
            Map<String, Object> properties = new LinkedHashMap<>();
            properties.put("type", pageType);
            properties.put("title", title);
            Braze.getInstance(context()).logCustomEvent("page_view", properties);
        }
    }

    // ---- helpers ----

    private static boolean isBrazeEnabled() {
        // Braze is checked through the generic integration switch rather than a dedicated
        // FeatureFlags method.
        return FeatureFlags.isIntegrationEnabled("braze");
    }

    /** An Adjust event with the token of the name, or null when Adjust is off or has no tokens. */
    private AdjustEvent adjustEvent(String name) {
        // The Adjust switch is read live, while the token map only changes on the next
        // getInstance.
        if (!FeatureFlags.isAdjustEnabled() || adjustTokens == null) {
            return null;
        }
        return new AdjustEvent(adjustTokens.get(name));
    }

    /** Every Adjust parameter goes both as a callback and as a partner parameter. */
    private static void addParameter(AdjustEvent adjustEvent, String key, String value) {
        // Both calls get the same key and value.
        adjustEvent.addCallbackParameter(key, value);
        adjustEvent.addPartnerParameter(key, value);
    }

    /** What the session remembers between starts. */
    public static class SessionInfo {
        /**
         * Persisted only through saveSessionInfo; setLastViewedProduct alone changes memory, so
         * the value is lost on restart unless saved.
         */
        public String lastViewedProduct;

        public void setLastViewedProduct(String lastViewedProduct) {
            this.lastViewedProduct = lastViewedProduct;
        }
    }

    /** One entry of the app's event stream: its kind (event, install, named, screen) and fields. */
    public static final class StreamEvent {
        public final String kind;
        /**
         * The map record filled in; getStream copies the list but not these maps, so callers share
         * the field maps with the tracker.
         */
        public final Map<String, Object> fields;

        StreamEvent(String kind, Map<String, Object> fields) {
            this.kind = kind;
            this.fields = fields;
        }
    }
}
