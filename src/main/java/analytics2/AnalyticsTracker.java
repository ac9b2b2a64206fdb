/*
 * Sends each shopper action in the app to several analytics back ends at once. Most track methods
 * first fill and send the one mutable CheckoutEvent held in AnalyticsTracker2.currentEvent. They
 * then build a payload for each back end whose FeatureFlags (or FlagAndLabelHelpers) switch is on:
 * Klaviyo JSON, a push-analytics map, Adjust, Branch, AppsFlyer, Firebase or Facebook. Many
 * provider-specific sends are handed to AnalyticsTracker2, which also supplies the shared state
 * used here: adjustTokens, facebookEnabled, eventsLogger and firebaseAnalytics. Checkout, cart
 * quantities, push ids and preferences are read from the application object at call time rather
 * than passed in.
 */
package analytics2;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.appsflyer.AppsFlyerLib;
import com.belrito.BelritoApplication;
import com.belrito.base.model.klaviyo.FirebaseItem;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.util.ContentMetadata;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;

import org.json.JSONObject;

import analytics.BasePayload;
import analytics.CartPayload;
import analytics.CustomerProfilePayload;
import analytics.KlaviyoTracker;
import analytics.OrderTrackingPayload;
import analytics.PagePayload;
import analytics.ProductVariantPayload;
import analytics.ProfilePayload;
import analytics.QuickActionPayload;
import analytics.SearchPayload;
import analytics.ViewedItemPayload;
import storefront.ApiModels;
import bundles.BundleBuilder;
import io.branch.referral.util.BRANCH_STANDARD_EVENT;
import io.branch.referral.util.BranchEvent;
import com.shopify.graphql.support.ID;
import listeners.EventFactory;
import com.facebook.appevents.AppEventsLogger;
import maps.ParamMapBuilder;
import model.BasketItem;
import model.CheckoutEvent;
import model.FeatureFlags;
import model.MenuItem;
import model.Order;
import model.ProductEntity;
import push.PushAnalytics;
import search.SearchAnalytics;

public class AnalyticsTracker {
    /**
     * PROPERTIES and CUSTOMER_PROPERTIES are the two top-level keys put on the Klaviyo event JSON
     * built below. ADDRESS_PROPERTIES is not top-level; trackOrderPlaced nests it inside the
     * properties object.
     */
    private static final String PROPERTIES = "properties";
    private static final String CUSTOMER_PROPERTIES = "customer_properties";
    private static final String ADDRESS_PROPERTIES = "address_properties";
    /**
     * These strings are the Klaviyo event names. Each one is passed to KlaviyoTracker.createEvent
     * by exactly one track method.
     */
    private static final String PUSH_NOTIFICATION_ABANDONED = "Abandoned Push Notification Opened";
    private static final String ADDED_TO_CART = "Added To Cart";
    private static final String ADDRESS_CREATED = "Address Created";
    private static final String ADDED_TO_WISHLIST = "Added To Wishlist";
    private static final String REMOVED_FROM_WISHLIST = "Removed From Wishlist";
    private static final String ORDER_PLACED = "Order Placed";
    private static final String ORDER_TRACK_PAGE_OPENED = "Order Track Page Opened";
    private static final String PAGE_VIEWED = "Page Viewed";
    private static final String PUSH_NOTIFICATION_OPENED = "Push Notification Opened";
    private static final String QUICK_ACTION_CLICKED = "Quick Action Clicked";
    private static final String PRODUCT_SEARCH = "Product Search";
    private static final String ACCOUNT_CREATED = "Account Created";
    private static final String WELCOME_PUSH_NOTIFICATION_OPENED = "Welcome Push Notification Opened";

    /**
     * Shared instance handed out by getInstance. The field is public and the constructor below is
     * public, so code can also replace it or build separate instances.
     */
    public static AnalyticsTracker instance;

    public AnalyticsTracker() {
    }

    /**
     * Creates the tracker lazily on the first call and returns that same object on later calls.
     * The null check and the assignment are not synchronized.
     */
    public static AnalyticsTracker getInstance() {
        if (instance == null) {
            instance = new AnalyticsTracker();
        }
        return instance;
    }

    /**
     * Records that the abandoned-cart push was opened, reporting to up to three sinks in turn: the
     * shared CheckoutEvent, Klaviyo and push analytics. No other back end is told.
     */
    public void trackAbandonedCartPushOpened(String val) {
        // The CheckoutEvent is only sent when a label value is present; a null or empty val skips
        // it but still lets the Klaviyo and push-analytics parts run.
        if (!TextUtils.isEmpty(val)) {
            AnalyticsTracker2 tracker = AnalyticsTracker2.getInstance();
            CheckoutEvent event = tracker.currentEvent;
            Objects.requireNonNull(event);
            // currentEvent is one object reused by every tracker method. Action, category, label
            // and extra are all overwritten here, and extra is cleared so a value left by an
            // earlier event does not ride along with this one.
            event.action = CheckoutEvent.Type.ABANDON_CART_OPENED.toString();
            event.category = CheckoutEvent.Category.NOTIFICATION.toString();
            event.label = val;
            event.extra = null;
            tracker.sendEvent(event);
        }

        if (FeatureFlags.isKlaviyoEnabled()) {
            JSONObject json = null;
            // Any exception while building the JSON (from createEvent, a payload conversion or
            // put) sets json back to null. The request is still built and sent from that null;
            // what buildTrackUrl and sendRequest do with it is decided inside KlaviyoTracker.
            try {
                json = KlaviyoTracker.createEvent(PUSH_NOTIFICATION_ABANDONED);
                json.put(PROPERTIES, KlaviyoTracker.toJsonObject(new BasePayload()));
                json.put(CUSTOMER_PROPERTIES, KlaviyoTracker.toJsonObject(new ProfilePayload()));
            } catch (Exception ignored) {
                json = null;
            }
            KlaviyoTracker.sendRequest(KlaviyoTracker.buildTrackUrl(json));
        }

        // requireNonNull only throws if getInstance returns null; the tracker itself is not used
        // afterwards. Whether the event goes out depends on the feature flag on the next line.
        Objects.requireNonNull(AnalyticsTracker2.getInstance());
        if (FeatureFlags.isPushAnalyticsEnabled()) {
            // The map starts with source=storePush and action=opened. type=abandoned then
            // separates it from the regular and welcome pushes logged with the same "storePush"
            // event name.
            HashMap map = ParamMapBuilder.build("source", "storePush", "action", "opened");
            map.put("type", "abandoned");
            // The push id comes from the shared preferences key exactly as spelled here,
            // defaulting to an empty string when it was never stored. So pushId is always present
            // in this map, possibly empty.
            map.put("pushId", BelritoApplication.app.preferences.getString("abondonedId", ""));
            // basketId is added only when a checkout id exists. The raw id is wrapped in an ID and
            // passed through AppUtils.formatCheckoutId before sending.
            if (!TextUtils.isEmpty(AppUtils.getCheckoutId())) {
                map.put("basketId", AppUtils.formatCheckoutId(new ID(AppUtils.getCheckoutId())));
            }
            // Common push parameters are added last, just before the event is logged, so they sit
            // alongside the keys set above.
            PushAnalytics.addCommonParams(map);
            PushAnalytics.getEventTracker().logPushEvent("storePush", map);
        }
    }

    /**
     * Sends a Klaviyo "Address Created" event whose properties come from the given address and
     * whose customer properties come from the current profile. Nothing is sent when Klaviyo is
     * disabled.
     */
    public void trackAddressCreated(ApiModels.Address address) {
        if (FeatureFlags.isKlaviyoEnabled()) {
            JSONObject json = null;
            try {
                json = KlaviyoTracker.createEvent(ADDRESS_CREATED);
                json.put(PROPERTIES, KlaviyoTracker.toJsonObject(new CustomerProfilePayload(address)));
                json.put(CUSTOMER_PROPERTIES, KlaviyoTracker.toJsonObject(new ProfilePayload()));
            } catch (Exception ignored) {
                json = null;
            }
            KlaviyoTracker.sendRequest(KlaviyoTracker.buildTrackUrl(json));
        }
    }

    /**
     * Reports an add-to-basket across back ends. The basket item supplies title, ids, price and
     * currency; product supplies the Klaviyo payload and the AppsFlyer content type; quantity and
     * collectionId are forwarded unchanged.
     */
    public void trackAddToCart(ProductEntity product, BasketItem basketItem, int quantity, String collectionId) {
        // A null basket item aborts everything, including the CheckoutEvent and AppsFlyer parts
        // further down.
        if (basketItem == null) {
            return;
        }
        String title = basketItem.getTitle();
        String productId = basketItem.getProductId();
        // The Google, add-to-cart, Adjust, Branch, Facebook and Klaviyo sends all depend on the
        // item having a base URL. Without one, only the CheckoutEvent and AppsFlyer blocks below
        // run.
        if (!TextUtils.isEmpty(basketItem.getBaseUrl())) {
            // The page name is base URL plus title joined with no separator. For example, base
            // "products/" and title "Red Shirt" give "products/Red Shirt", and the Facebook call
            // uses the same string.
            AnalyticsTracker2.getInstance().trackAddToCartGoogle(basketItem.getProductId(), String.format("%s%s", basketItem.getBaseUrl(), title), basketItem.getPrice(), quantity);
            AnalyticsTracker2.getInstance().trackAddToCartEvent(basketItem, quantity, collectionId);
            AnalyticsTracker2.getInstance().trackAddToCartAdjustEvent(basketItem, quantity, collectionId);
            AnalyticsTracker2.getInstance().trackAddToCartBranchEvent(basketItem, quantity, collectionId);
            AnalyticsTracker2.getInstance().trackAddToCartFBMetaEvent(String.valueOf(AppUtils.parseItemId(new ID(productId))), String.format("%s%s", basketItem.getBaseUrl(), title), basketItem.getCurrency(), basketItem.getPrice());
            // The variant id is formatted once and reused as the Klaviyo variant id. The payload's
            // title is overridden with the basket item's title rather than the product's.
            String formatVariantId = AppUtils.formatVariantId(basketItem.getVariantId());
            if (FeatureFlags.isKlaviyoEnabled()) {
                JSONObject json = null;
                try {
                    json = KlaviyoTracker.createEvent(ADDED_TO_CART);
                    ProductVariantPayload payload = new ProductVariantPayload(product);
                    payload.setVariantTitle(title);
                    payload.setVariantId(formatVariantId);
                    json.put(PROPERTIES, KlaviyoTracker.toJsonObject(payload));
                    json.put(CUSTOMER_PROPERTIES, KlaviyoTracker.toJsonObject(new ProfilePayload()));
                } catch (Exception ignored) {
                    json = null;
                }
                KlaviyoTracker.sendRequest(KlaviyoTracker.buildTrackUrl(json));
            }
        }

        // This part runs whether or not a base URL was present. The label is the numeric item id
        // parsed from the variant id, not the product id.
        AnalyticsTracker2 tracker = AnalyticsTracker2.getInstance();
        String variantId = basketItem.getVariantId();
        CheckoutEvent event = tracker.currentEvent;
        String itemId = String.valueOf(AppUtils.parseItemId(new ID(variantId)));
        Objects.requireNonNull(event);
        event.action = CheckoutEvent.Type.ADD_BASKET.toString();
        event.category = CheckoutEvent.Category.BASKET.toString();
        event.label = itemId;
        event.extra = null;
        tracker.sendEvent(event);

        // AppsFlyer af_add_to_cart is built only from fields that are present. A missing price,
        // currency, empty title or missing variant id simply leaves that key out instead of
        // sending null.
        AnalyticsTracker2 appsFlyerTracker = AnalyticsTracker2.getInstance();
        Integer quantityValue = quantity;
        Objects.requireNonNull(appsFlyerTracker);
        if (FeatureFlags.isAppsFlyerEnabled()) {
            HashMap<String, Object> map = new HashMap<>();
            if (basketItem.getPrice() != null) {
                map.put("af_price", basketItem.getPrice());
            }
            if (basketItem.getCurrency() != null) {
                map.put("af_currency", basketItem.getCurrency());
            }
            if (!TextUtils.isEmpty(title)) {
                map.put("af_content", title);
            }
            if (basketItem.getVariantId() != null) {
                map.put("af_content_id", basketItem.getVariantId());
            }
            if (product.getProductType() != null) {
                map.put("af_content_type", product.getProductType());
            }
            // quantityValue is boxed from a primitive int, so this check always passes and
            // af_quantity is always included, even when it is 0.
            if (quantityValue != null) {
                map.put("af_quantity", quantityValue);
            }
            AppsFlyerLib.getInstance().logEvent(BelritoApplication.app.getApplicationContext(), "af_add_to_cart", map);
        }
    }

    /**
     * Logs a checkout-category ADDRESS_CREATED CheckoutEvent labelled "ANDROID". It also sends a
     * customer event keyed by the shipping address id when that id is non-empty.
     */
    public void trackCheckoutAddressCreated(@Nullable String shippingAddressId) {
        AnalyticsTracker2 tracker = AnalyticsTracker2.getInstance();
        CheckoutEvent event = tracker.currentEvent;
        Objects.requireNonNull(event);
        CheckoutEvent.Type type = CheckoutEvent.Type.ADDRESS_CREATED;
        event.action = type.toString();
        event.category = CheckoutEvent.Category.CHECKOUT.toString();
        event.label = "ANDROID";
        event.extra = null;
        tracker.sendEvent(event);
        // The customer event reuses the same type string as the CheckoutEvent action, so both back
        // ends see an identical event name.
        if (shippingAddressId != null && !TextUtils.isEmpty(shippingAddressId)) {
            AnalyticsTracker2.getInstance().trackCustomerEvent(shippingAddressId, type.toString());
        }
    }

    /**
     * Same flow as trackCheckoutAddressCreated, but reports ADDRESS_EDITED. The optional customer
     * event is sent only for a non-empty shipping address id.
     */
    public void trackCheckoutAddressEdited(String shippingAddressId) {
        AnalyticsTracker2 tracker = AnalyticsTracker2.getInstance();
        CheckoutEvent event = tracker.currentEvent;
        Objects.requireNonNull(event);
        CheckoutEvent.Type type = CheckoutEvent.Type.ADDRESS_EDITED;
        event.action = type.toString();
        event.category = CheckoutEvent.Category.CHECKOUT.toString();
        event.label = "ANDROID";
        event.extra = null;
        tracker.sendEvent(event);
        if (shippingAddressId != null && !TextUtils.isEmpty(shippingAddressId)) {
            AnalyticsTracker2.getInstance().trackCustomerEvent(shippingAddressId, type.toString());
        }
    }

    /**
     * Reports a wishlist change for a product. The product's current isFavourite() value is taken
     * as the state to report: true produces add events and false produces remove events. A null
     * product sends nothing.
     */
    public void trackWishlistToggled(ProductEntity product) {
        if (product == null) {
            return;
        }
        AnalyticsTracker2 tracker = AnalyticsTracker2.getInstance();
        // Favourite and unfavourite differ only in the action; category is PRODUCT and the label
        // is the product title in both.
        boolean favourite = product.isFavourite();
        String title = product.getTitle();
        if (favourite) {
            CheckoutEvent event = tracker.currentEvent;
            Objects.requireNonNull(event);
            event.action = CheckoutEvent.Type.FAVOURITE.toString();
            event.category = CheckoutEvent.Category.PRODUCT.toString();
            event.label = title;
            event.extra = null;
            tracker.sendEvent(event);
        } else {
            CheckoutEvent event = tracker.currentEvent;
            Objects.requireNonNull(event);
            event.action = CheckoutEvent.Type.UNFAVOURITE.toString();
            event.category = CheckoutEvent.Category.PRODUCT.toString();
            event.label = title;
            event.extra = null;
            tracker.sendEvent(event);
        }
        // Everything in this branch is for the add case. Each back end derives the numeric product
        // id by wrapping the id in ID and calling parseProductId.
        if (product.isFavourite()) {
            AnalyticsTracker2.getInstance().trackWishlistEvent(String.valueOf(AppUtils.parseProductId(new ID(product.getId()))), "add_to_wishlist");
            AnalyticsTracker2.getInstance().trackAddToWishlistAdjustEvent(String.valueOf(AppUtils.parseProductId(new ID(product.getId()))));

            AnalyticsTracker2 branchTracker = AnalyticsTracker2.getInstance();
            String productId = String.valueOf(AppUtils.parseProductId(new ID(product.getId())));
            Objects.requireNonNull(branchTracker);
            // The Branch ADD_TO_WISHLIST event carries one content item. The product id is used as
            // its canonical identifier, in its metadata and in the custom data.
            if (FeatureFlags.isBranchEnabled()) {
                BranchUniversalObject universalObject = new BranchUniversalObject();
                universalObject.setCanonicalIdentifier(productId);
                universalObject.setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC).setLocalIndexMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC);
                ContentMetadata metadata = new ContentMetadata();
                metadata.addCustomMetadata("productId", productId);
                universalObject.setContentMetadata(metadata);
                BranchEvent trackingEvent = new BranchEvent(BRANCH_STANDARD_EVENT.ADD_TO_WISHLIST);
                BranchUniversalObject[] objects = {universalObject};
                Collections.addAll(trackingEvent.contentItems, objects);
                trackingEvent.addCustomData("entity", "product");
                trackingEvent.addCustomData("id", productId);
                trackingEvent.logEvent(BelritoApplication.app.getApplicationContext());
            }

            // The Facebook wishlist event needs a content id and a currency; with no currency it
            // is skipped. The contentId null check is always true, since String.valueOf never
            // returns null.
            AnalyticsTracker2 facebookTracker = AnalyticsTracker2.getInstance();
            product.getTitle();
            String contentId = String.valueOf(AppUtils.parseProductId(new ID(product.getId())));
            String currency = product.getCurrency();
            Double price = product.getPrice();
            if (facebookTracker.facebookEnabled && contentId != null && currency != null) {
                Bundle bundle = new Bundle();
                bundle.putString("fb_content_id", contentId);
                bundle.putString("fb_currency", currency);
                // A missing price is reported as 0.0 rather than skipping the event; for example,
                // a product with no price logs value 0.0 with its currency.
                Double value = price == null ? Double.valueOf(0.0) : price;
                AppEventsLogger logger = facebookTracker.eventsLogger;
                double doubleValue = value;
                logger.impl.logEvent("fb_mobile_add_to_wishlist", doubleValue, bundle);
            }

            Objects.requireNonNull(AnalyticsTracker2.getInstance());
            // The AppsFlyer map uses the raw product id, not the parsed numeric one, and omits any
            // field that is empty or null.
            if (FeatureFlags.isAppsFlyerEnabled()) {
                HashMap<String, Object> map = new HashMap<>();
                if (!TextUtils.isEmpty(product.getId())) {
                    map.put("af_content_id", product.getId());
                }
                if (product.getPrice() != null) {
                    map.put("af_price", product.getPrice());
                }
                if (!TextUtils.isEmpty(product.getCurrency())) {
                    map.put("af_currency", product.getCurrency());
                }
                if (!TextUtils.isEmpty(product.getProductType())) {
                    map.put("af_content_type", product.getProductType());
                }
                AppsFlyerLib.getInstance()
                        .logEvent(BelritoApplication.app.getApplicationContext(), "af_add_to_wishlist", map);
            }

            // The Firebase event reports the product price as the event value. It also attaches a
            // one-element items array, with quantity fixed at 1, built by createItemBundle.
            AnalyticsTracker2 firebaseTracker = AnalyticsTracker2.getInstance();
            Objects.requireNonNull(firebaseTracker);
            if (FeatureFlags.isFirebaseEnabled()) {
                Bundle bundle = new Bundle();
                bundle.putString("currency", product.getCurrency());
                bundle.putDouble("value", product.getPrice());
                bundle.putParcelableArray("items", new Parcelable[]{firebaseTracker.createItemBundle(product.getId(), product.getTitle(), 1, product.getPrice())});
                firebaseTracker.firebaseAnalytics.logEvent("add_to_wishlist", bundle);
            }
        } else {
            // The remove case only sends the wishlist event named "remove_from_wishlist" from this
            // branch.
            AnalyticsTracker2.getInstance().trackWishlistEvent(String.valueOf(AppUtils.parseProductId(new ID(product.getId()))), "remove_from_wishlist");
        }
        AnalyticsTracker2.getInstance().trackAddToWishlistAdjustEvent(String.valueOf(AppUtils.parseProductId(new ID(product.getId()))));

        AnalyticsTracker2 branchTracker = AnalyticsTracker2.getInstance();
        String wishlistProductId = String.valueOf(AppUtils.parseProductId(new ID(product.getId())));
        Objects.requireNonNull(branchTracker);
        if (FeatureFlags.isBranchEnabled()) {
            BranchUniversalObject universalObject = new BranchUniversalObject();
            universalObject.setCanonicalIdentifier(wishlistProductId);
            universalObject.setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC).setLocalIndexMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC);
            ContentMetadata metadata = new ContentMetadata();
            metadata.addCustomMetadata("productId", wishlistProductId);
            universalObject.setContentMetadata(metadata);
            BranchEvent trackingEvent = new BranchEvent("remove_from_wishlist");
            BranchUniversalObject[] objects = {universalObject};
            Collections.addAll(trackingEvent.contentItems, objects);
            trackingEvent.addCustomData("id", wishlistProductId);
            trackingEvent.logEvent(BelritoApplication.app.getApplicationContext());
        }

        // The Klaviyo event name follows isFavourite(): "Added To Wishlist" or "Removed From
        // Wishlist". Both send the same product payload and profile.
        if (FeatureFlags.isKlaviyoEnabled()) {
            if (product.isFavourite()) {
                if (FeatureFlags.isKlaviyoEnabled()) {
                    JSONObject addedToWishlist = null;
                    try {
                        addedToWishlist = KlaviyoTracker.createEvent(ADDED_TO_WISHLIST);
                        addedToWishlist.put(PROPERTIES, KlaviyoTracker.toJsonObject(new ProductVariantPayload(product)));
                        addedToWishlist.put(CUSTOMER_PROPERTIES, KlaviyoTracker.toJsonObject(new ProfilePayload()));
                    } catch (Exception ignored) {
                        addedToWishlist = null;
                    }
                    KlaviyoTracker.sendRequest(KlaviyoTracker.buildTrackUrl(addedToWishlist));
                }
            } else {
                if (FeatureFlags.isKlaviyoEnabled()) {
                    JSONObject removedFromWishlist = null;
                    try {
                        removedFromWishlist = KlaviyoTracker.createEvent(REMOVED_FROM_WISHLIST);
                        removedFromWishlist.put(PROPERTIES, KlaviyoTracker.toJsonObject(new ProductVariantPayload(product)));
                        removedFromWishlist.put(CUSTOMER_PROPERTIES, KlaviyoTracker.toJsonObject(new ProfilePayload()));
                    } catch (Exception ignored) {
                        removedFromWishlist = null;
                    }
                    KlaviyoTracker.sendRequest(KlaviyoTracker.buildTrackUrl(removedFromWishlist));
                }
            }
        }
    }

    /**
     * Reports a menu item view to the CheckoutEvent, push analytics, Adjust and Branch. menuItem
     * must be non-null, since its title is read before any check.
     */
    public void trackMenuItemViewed(MenuItem menuItem) {
        AnalyticsTracker2 tracker = AnalyticsTracker2.getInstance();
        CheckoutEvent event = tracker.currentEvent;
        String title = menuItem.getTitle();
        Objects.requireNonNull(event);
        event.action = CheckoutEvent.Type.MENU_ITEM_VIEW.toString();
        event.category = CheckoutEvent.Category.MENU.toString();
        event.label = title;
        event.extra = null;
        tracker.sendEvent(event);

        // The push-analytics map has entity=menu plus the item's id, title and type. It is logged
        // under "menu_item_view".
        Objects.requireNonNull(AnalyticsTracker2.getInstance());
        if (FeatureFlags.isPushAnalyticsEnabled()) {
            HashMap map = AppShortcuts.mapOf("entity", "menu");
            map.put("id", menuItem.getId());
            map.put("title", menuItem.getTitle());
            map.put("type", menuItem.getType());
            PushAnalytics.getEventTracker().logEvent("menu_item_view", map);
        }

        AnalyticsTracker2 adjustTracker = AnalyticsTracker2.getInstance();
        Objects.requireNonNull(adjustTracker);
        // Adjust runs only when the flag is on and the token map was loaded. The token is looked
        // up by event key, and every parameter is added twice, once as a callback parameter and
        // once as a partner parameter.
        if (FeatureFlags.isAdjustEnabled() && adjustTracker.adjustTokens != null) {
            AdjustEvent adjustEvent = new AdjustEvent(adjustTracker.adjustTokens.get("menu_item_view"));
            adjustEvent.addCallbackParameter("entity", "menu");
            adjustEvent.addPartnerParameter("entity", "menu");
            String id = menuItem.getId();
            adjustEvent.addCallbackParameter("id", id);
            adjustEvent.addPartnerParameter("id", id);
            String menuTitle = menuItem.getTitle();
            adjustEvent.addCallbackParameter("title", menuTitle);
            adjustEvent.addPartnerParameter("title", menuTitle);
            String type = menuItem.getType();
            adjustEvent.addCallbackParameter("type", type);
            adjustEvent.addPartnerParameter("type", type);
            Adjust.trackEvent(adjustEvent);
        }

        // This Branch block is gated by FlagAndLabelHelpers.isBranchEnabled rather than
        // FeatureFlags. EventFactory builds the event with entity=menu, and id, title and type are
        // then added as custom data.
        if (FlagAndLabelHelpers.isBranchEnabled()) {
            BranchEvent trackingEvent = EventFactory.createEvent("menu_item_view", "menu_item_view", "entity", "menu");
            trackingEvent.addCustomData("id", menuItem.getId());
            trackingEvent.addCustomData("title", menuItem.getTitle());
            trackingEvent.addCustomData("type", menuItem.getType());
            trackingEvent.logEvent(BelritoApplication.app.getApplicationContext());
        }
    }

    /**
     * Reports a completed order. Order data comes from orderDetails when given and otherwise falls
     * back to the application's current checkout. The Adjust order-placed call, Klaviyo and
     * AppsFlyer run only when a checkout exists, while Firebase, Facebook and the Adjust
     * order_created event are decided separately below.
     */
    public void trackOrderPlaced(ApiModels.OrderDetails orderDetails) {
        ApiModels.Checkout checkout = BelritoApplication.app.checkout;
        if (checkout != null) {
            // The order id sent to Adjust is an empty string when orderDetails or its id is
            // missing.
            AnalyticsTracker2.getInstance().trackOrderPlacedAdjust(orderDetails != null && orderDetails.getId() != null ? orderDetails.getId().toString() : "");

            if (FeatureFlags.isKlaviyoEnabled()) {
                JSONObject json = null;
                try {
                    json = KlaviyoTracker.createEvent(ORDER_PLACED);
                    json.put(CUSTOMER_PROPERTIES, KlaviyoTracker.toJsonObject(new ProfilePayload()));
                    CartPayload payload = new CartPayload(checkout);
                    json.put(PROPERTIES, KlaviyoTracker.toJsonObject(payload));
                    // The shipping address is nested inside the already stored properties object
                    // under address_properties. That is why it must come after PROPERTIES is put;
                    // json.get reads that object back.
                    if (checkout.getShippingAddress() != null) {
                        ((JSONObject) json.get(PROPERTIES)).put(ADDRESS_PROPERTIES, KlaviyoTracker.toJsonObject(new CustomerProfilePayload(checkout.getShippingAddress())));
                    }
                } catch (Exception ignored) {
                    json = null;
                }
                KlaviyoTracker.sendRequest(KlaviyoTracker.buildTrackUrl(json));
            }

            // The AppsFlyer af_purchase map takes the receipt id from the checkout. The order id
            // is added only when orderDetails carries one.
            Objects.requireNonNull(AnalyticsTracker2.getInstance());
            if (FeatureFlags.isAppsFlyerEnabled()) {
                HashMap<String, Object> map = new HashMap<>();
                if (orderDetails != null && orderDetails.getId() != null) {
                    map.put("af_order_id", orderDetails.getId().toString());
                }
                map.put("af_receipt_id", checkout.getId().toString());
                ArrayList titles = new ArrayList<>();
                Iterator iterator = ShopShortcuts.lineItemEdges(checkout);
                while (iterator.hasNext()) {
                    titles.add(((ApiModels.CheckoutLineItemEdge) iterator.next()).getNode().getTitle());
                }
                ArrayList contentIds = new ArrayList<>();
                ArrayList contentTypes = new ArrayList<>();
                // Cart quantities are walked by item id. Every entry adds to the total, but only
                // items that AppSettings can resolve to a product add a content id or type.
                Iterator cartIterator = BelritoApplication.app.getCartQuantities().keySet().iterator();
                int totalQuantity = 0;
                while (cartIterator.hasNext()) {
                    String cartItemId = (String) cartIterator.next();
                    // The quantity is the sum over all cart entries. For example, {A: 2, B: 3}
                    // gives af_quantity 5 even if B has no product entry.
                    totalQuantity += ((Integer) BelritoApplication.app.getCartQuantities().get(cartItemId)).intValue();
                    ProductEntity product = AppSettings.getProduct(cartItemId);
                    if (product != null) {
                        // contains checks keep contentTypes and contentIds free of duplicates. Two
                        // variants of the same product therefore produce one content id.
                        if (product.getProductType() != null && !contentTypes.contains(product.getProductType())) {
                            contentTypes.add(product.getProductType());
                        }
                        if (!contentIds.contains(AppUtils.formatProductId(product.getId()))) {
                            contentIds.add(AppUtils.formatProductId(product.getId()));
                        }
                    }
                }
                map.put("af_content_list", contentIds);
                map.put("af_quantity", totalQuantity);
                // Revenue prefers the order total. It falls back to the checkout total when any
                // order total part is missing, and both revenue and currency are left out when
                // neither is complete.
                if (orderDetails != null && orderDetails.getTotalPrice() != null && orderDetails.getTotalPrice().getAmount() != null && orderDetails.getTotalPrice().getCurrencyCode() != null) {
                    map.put("af_revenue", AppUtils.parseAmount(orderDetails.getTotalPrice().getAmount()));
                    map.put("af_currency", orderDetails.getTotalPrice().getCurrencyCode().toString());
                } else if (checkout.getTotalPrice() != null && checkout.getTotalPrice().getAmount() != null && checkout.getTotalPrice().getCurrencyCode() != null) {
                    map.put("af_revenue", AppUtils.parseAmount(checkout.getTotalPrice().getAmount()));
                    map.put("af_currency", checkout.getTotalPrice().getCurrencyCode().toString());
                }
                AppsFlyerLib.getInstance().logEvent(BelritoApplication.app.getApplicationContext(), "af_purchase", map);
            }
        }

        // The Firebase purchase event runs even when no checkout exists. orderDetails decides
        // which totals feed value, tax and shipping.
        AnalyticsTracker2 firebaseTracker = AnalyticsTracker2.getInstance();
        Objects.requireNonNull(firebaseTracker);
        if (FeatureFlags.isFirebaseEnabled()) {
            // With order details, value, tax and shipping come from the order, and transaction_id
            // is the formatted order id. Line items still come from the current checkout when one
            // exists.
            if (orderDetails != null) {
                double value = AppUtils.parseAmount(orderDetails.getTotalPrice().getAmount());
                double tax = AppUtils.parseAmount(orderDetails.getTotalTax().getAmount());
                double shipping = AppUtils.parseAmount(orderDetails.getTotalShippingPrice().getAmount());
                Bundle bundle = new Bundle();
                ArrayList list = new ArrayList<>();
                ApiModels.Checkout currentCheckout = BelritoApplication.app.checkout;
                if (currentCheckout != null) {
                    Iterator iterator = ShopShortcuts.lineItemEdges(currentCheckout);
                    while (iterator.hasNext()) {
                        ApiModels.CheckoutLineItemEdge edge = (ApiModels.CheckoutLineItemEdge) iterator.next();
                        FirebaseItem item = new FirebaseItem();
                        // An edge without a node still adds an empty FirebaseItem. That keeps the
                        // items array the same length as the edge list.
                        if (edge != null && edge.getNode() != null) {
                            item.id = edge.getNode().getId().toString();
                            item.name = edge.getNode().getTitle();
                            item.quantity = edge.getNode().getQuantity();
                            if (edge.getNode().getVariant() != null && edge.getNode().getVariant().getPrice() != null) {
                                item.price = AppUtils.parseAmount(edge.getNode().getVariant().getPrice().getAmount());
                            }
                        }
                        list.add(item);
                    }
                }
                bundle.putString("transaction_id", AppUtils.formatTransactionId(orderDetails.getId().toString()));
                bundle.putDouble("shipping", shipping);
                bundle.putDouble("tax", tax);
                bundle.putDouble("value", value);
                bundle.putString("currency", orderDetails.getTotalPrice().getCurrencyCode().toString());
                Parcelable[] parcelables = new Parcelable[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    parcelables[i] = firebaseTracker.createItemBundle(((FirebaseItem) list.get(i)).id, ((FirebaseItem) list.get(i)).name,
                            ((FirebaseItem) list.get(i)).quantity, ((FirebaseItem) list.get(i)).price);
                }
                bundle.putParcelableArray("items", parcelables);
                // The setting is compared to the exact text "true". A missing or different value
                // logs the standard "purchase" event; "true" logs it as "mobile_purchase" instead.
                if (!"true".equals(FeatureFlags.getIntegrationSetting("ga", "stopPurchaseEvent"))) {
                    firebaseTracker.firebaseAnalytics.logEvent("purchase", bundle);
                } else {
                    firebaseTracker.firebaseAnalytics.logEvent("mobile_purchase", bundle);
                }
            } else {
                // Without order details every figure comes from the current checkout.
                // transaction_id is sent empty and no shipping value is added.
                ApiModels.Checkout currentCheckout = BelritoApplication.app.checkout;
                double value = AppUtils.parseAmount(currentCheckout.getTotalPrice().getAmount());
                double tax = AppUtils.parseAmount(currentCheckout.getTotalTax().getAmount());
                Bundle bundle = new Bundle();
                ArrayList list = new ArrayList<>();
                Iterator iterator = ShopShortcuts.lineItemEdges(BelritoApplication.app.checkout);
                while (iterator.hasNext()) {
                    ApiModels.CheckoutLineItemEdge edge = (ApiModels.CheckoutLineItemEdge) iterator.next();
                    FirebaseItem item = new FirebaseItem();
                    if (edge != null && edge.getNode() != null) {
                        item.id = edge.getNode().getId().toString();
                        item.name = edge.getNode().getTitle();
                        item.quantity = edge.getNode().getQuantity();
                        if (edge.getNode().getVariant() != null && edge.getNode().getVariant().getPrice() != null) {
                            item.price = AppUtils.parseAmount(edge.getNode().getVariant().getPrice().getAmount());
                        }
                    }
                    list.add(item);
                }
                bundle.putString("transaction_id", "");
                bundle.putDouble("tax", tax);
                bundle.putDouble("value", value);
                bundle.putString("currency", currentCheckout.getTotalPrice().getCurrencyCode().toString());
                Parcelable[] parcelables = new Parcelable[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    parcelables[i] = firebaseTracker.createItemBundle(((FirebaseItem) list.get(i)).id, ((FirebaseItem) list.get(i)).name,
                            ((FirebaseItem) list.get(i)).quantity, ((FirebaseItem) list.get(i)).price);
                }
                bundle.putParcelableArray("items", parcelables);
                if (!"true".equals(FeatureFlags.getIntegrationSetting("ga", "stopPurchaseEvent"))) {
                    firebaseTracker.firebaseAnalytics.logEvent("purchase", bundle);
                } else {
                    firebaseTracker.firebaseAnalytics.logEvent("mobile_purchase", bundle);
                }
            }
        }

        // Facebook purchases are logged only when facebookEnabled is set. The amount goes in as a
        // BigDecimal and the currency as a java.util.Currency, and Currency.getInstance throws
        // IllegalArgumentException for a code that is not an ISO 4217 currency.
        AnalyticsTracker2 facebookTracker = AnalyticsTracker2.getInstance();
        if (facebookTracker.facebookEnabled) {
            Bundle bundle = new Bundle();
            ApiModels.Checkout currentCheckout = BelritoApplication.app.checkout;
            // With order details, fb_num_items counts the checkout's line-item edges and the
            // content id is the formatted order id.
            if (orderDetails != null) {
                String transactionId = AppUtils.formatTransactionId(orderDetails.getId().toString());
                bundle.putInt("fb_num_items", currentCheckout.getLineItems().getEdges().size());
                bundle.putString("fb_content_id", transactionId);
                bundle.putString("fb_content_type", "product");
                facebookTracker.eventsLogger.logPurchase(BigDecimal.valueOf(AppUtils.parseAmount(orderDetails.getTotalPrice().getAmount())), Currency.getInstance(orderDetails.getTotalPrice().getCurrencyCode().toString()), bundle);
            } else if (currentCheckout != null && currentCheckout.getLineItems() != null && currentCheckout.getLineItems().getEdges() != null && currentCheckout.getLineItems().getEdges().size() >= 1
                    && currentCheckout.getTotalPrice() != null && currentCheckout.getTotalPrice().getAmount() != null && currentCheckout.getTotalPrice().getCurrencyCode() != null) {
                // This fallback runs only when the checkout has at least one line item and a
                // complete total; otherwise no Facebook purchase is logged. The content id here is
                // the formatted checkout id.
                bundle.putInt("fb_num_items", currentCheckout.getLineItems().getEdges().size());
                bundle.putString("fb_content_id", AppUtils.formatCheckoutId(currentCheckout.getId()));
                bundle.putString("fb_content_type", "product");
                facebookTracker.eventsLogger.logPurchase(BigDecimal.valueOf(AppUtils.parseAmount(currentCheckout.getTotalPrice().getAmount())), Currency.getInstance(currentCheckout.getTotalPrice().getCurrencyCode().toString()),
                        bundle);
            }
        }

        // The Adjust order_created event mirrors the Firebase split: order totals and transaction
        // id when orderDetails is given, checkout totals and an empty transaction id otherwise.
        AnalyticsTracker2 adjustTracker = AnalyticsTracker2.getInstance();
        Objects.requireNonNull(adjustTracker);
        if (FeatureFlags.isAdjustEnabled() && adjustTracker.adjustTokens != null) {
            AdjustEvent adjustEvent = new AdjustEvent(adjustTracker.adjustTokens.get("order_created"));
            if (orderDetails != null) {
                double value = AppUtils.parseAmount(orderDetails.getTotalPrice().getAmount());
                double tax = AppUtils.parseAmount(orderDetails.getTotalTax().getAmount());
                double shipping = AppUtils.parseAmount(orderDetails.getTotalShippingPrice().getAmount());
                String transactionId = AppUtils.formatTransactionId(orderDetails.getId().toString());
                adjustEvent.addCallbackParameter("transaction_id", transactionId);
                adjustEvent.addPartnerParameter("transaction_id", transactionId);
                // Doubles are sent as their Java string form; for example, a shipping of 12.5
                // becomes "12.5" and 0 becomes "0.0".
                String shippingText = String.valueOf(shipping);
                adjustEvent.addCallbackParameter("shipping", shippingText);
                adjustEvent.addPartnerParameter("shipping", shippingText);
                String taxText = String.valueOf(tax);
                adjustEvent.addCallbackParameter("tax", taxText);
                adjustEvent.addPartnerParameter("tax", taxText);
                String valueText = String.valueOf(value);
                adjustEvent.addCallbackParameter("value", valueText);
                adjustEvent.addPartnerParameter("value", valueText);
                String currency = orderDetails.getTotalPrice().getCurrencyCode().toString();
                adjustEvent.addCallbackParameter("currency", currency);
                adjustEvent.addPartnerParameter("currency", currency);
                Adjust.trackEvent(adjustEvent);
            } else {
                // The checkout fallback adds no shipping parameter, only transaction_id, tax,
                // value and currency.
                ApiModels.Checkout currentCheckout = BelritoApplication.app.checkout;
                double value = AppUtils.parseAmount(currentCheckout.getTotalPrice().getAmount());
                double tax = AppUtils.parseAmount(currentCheckout.getTotalTax().getAmount());
                adjustEvent.addCallbackParameter("transaction_id", "");
                adjustEvent.addPartnerParameter("transaction_id", "");
                String taxText = String.valueOf(tax);
                adjustEvent.addCallbackParameter("tax", taxText);
                adjustEvent.addPartnerParameter("tax", taxText);
                String valueText = String.valueOf(value);
                adjustEvent.addCallbackParameter("value", valueText);
                adjustEvent.addPartnerParameter("value", valueText);
                String currency = currentCheckout.getTotalPrice().getCurrencyCode().toString();
                adjustEvent.addCallbackParameter("currency", currency);
                adjustEvent.addPartnerParameter("currency", currency);
                Adjust.trackEvent(adjustEvent);
            }
        }
    }

    /**
     * Logs an ORDER_SHIPMENT_TRACKED CheckoutEvent every time. The Klaviyo and per-order events
     * follow only when orderDetails is present.
     */
    public void trackOrderShipmentTracked(ApiModels.OrderDetails orderDetails, String url) {
        AnalyticsTracker2 tracker = AnalyticsTracker2.getInstance();
        CheckoutEvent event = tracker.currentEvent;
        Objects.requireNonNull(event);
        event.action = CheckoutEvent.Type.ORDER_SHIPMENT_TRACKED.toString();
        event.category = CheckoutEvent.Category.ORDER.toString();
        event.label = "ANDROID";
        event.extra = null;
        tracker.sendEvent(event);

        // The Klaviyo payload is built from the order and the tracking url.
        if (orderDetails != null) {
            if (FeatureFlags.isKlaviyoEnabled()) {
                JSONObject json = null;
                try {
                    json = KlaviyoTracker.createEvent(ORDER_TRACK_PAGE_OPENED);
                    OrderTrackingPayload payload = new OrderTrackingPayload(orderDetails, url);
                    json.put(PROPERTIES, KlaviyoTracker.toJsonObject(payload));
                    json.put(CUSTOMER_PROPERTIES, KlaviyoTracker.toJsonObject(new ProfilePayload()));
                } catch (Exception ignored) {
                    json = null;
                }
                KlaviyoTracker.sendRequest(KlaviyoTracker.buildTrackUrl(json));
            }
            // The order id is formatted once and shared by the three order-tracking calls, which
            // all use the name "order_tracking". A missing id skips all three.
            if (orderDetails.getId() != null) {
                String orderId = AppUtils.formatTransactionId(orderDetails.getId().toString());
                AnalyticsTracker2.getInstance().trackOrderTrackingBranchEvent(orderId, "order_tracking");
                AnalyticsTracker2.getInstance().trackOrderTrackingAdjustEvent(orderId, "order_tracking");
                AnalyticsTracker2.getInstance().trackOrderTrackingBrazeEvent(orderId, "order_tracking");
            }
        }

    }

    /**
     * Reports a page view to the CheckoutEvent, Google, Facebook, Adjust, a web-page event and
     * Klaviyo. A null page sends nothing.
     */
    public void trackPageViewed(Order page) {
        if (page != null) {
            // Only the CheckoutEvent needs a non-empty path, which becomes its label. The events
            // after it run regardless of the path.
            if (!TextUtils.isEmpty(page.getPath())) {
                AnalyticsTracker2 tracker = AnalyticsTracker2.getInstance();
                String pagePath = page.getPath();
                CheckoutEvent event = tracker.currentEvent;
                Objects.requireNonNull(event);
                event.action = CheckoutEvent.Type.PAGE_VIEW.toString();
                event.category = CheckoutEvent.Category.PAGE.toString();
                event.label = pagePath;
                event.extra = null;
                tracker.sendEvent(event);
            }

            // Google, Facebook and Adjust page events share the same arguments: the PAGE category
            // string, the formatted page id and the title.
            AnalyticsTracker2.getInstance().trackPageGoogleEvent(CheckoutEvent.Category.PAGE.toString(), AppUtils.formatPageId(page.getId()), page.getTitle());
            AnalyticsTracker2.getInstance().trackPageFBMetaEvent(CheckoutEvent.Category.PAGE.toString(), AppUtils.formatPageId(page.getId()), page.getTitle());
            AnalyticsTracker2.getInstance().trackPageAdjustEvent(CheckoutEvent.Category.PAGE.toString(), AppUtils.formatPageId(page.getId()), page.getTitle());
            // The WEB_PAGE view event needs a non-empty title; pages without one skip it.
            if (!TextUtils.isEmpty(page.getTitle())) {
                AnalyticsTracker2.getInstance().trackPageViewBrazeEvent(AnalyticsTracker2.PageType.WEB_PAGE.toString(), page.getTitle().toString());
            }


            // The Klaviyo properties come from PagePayload built from the whole page.
            if (FeatureFlags.isKlaviyoEnabled()) {
                JSONObject json = null;
                try {
                    json = KlaviyoTracker.createEvent(PAGE_VIEWED);
                    PagePayload payload = new PagePayload(page);
                    json.put(PROPERTIES, KlaviyoTracker.toJsonObject(payload));
                    json.put(CUSTOMER_PROPERTIES, KlaviyoTracker.toJsonObject(new ProfilePayload()));
                } catch (Exception ignored) {
                    json = null;
                }

                KlaviyoTracker.sendRequest(KlaviyoTracker.buildTrackUrl(json));
            }
        }
    }

    /**
     * Reports a regular push being opened. targetId and targetType say what the push pointed at;
     * only "PRODUCT" and "CATEGORY", matched exactly, add a target id to the push-analytics,
     * Adjust and Branch events.
     */
    public void trackPushNotificationOpened(String targetId, String targetType) {
        AnalyticsTracker2 tracker = AnalyticsTracker2.getInstance();
        CheckoutEvent event = tracker.currentEvent;
        Objects.requireNonNull(event);
        event.action = CheckoutEvent.Type.PUSH_NOTIFICATION_OPENED.toString();
        event.category = CheckoutEvent.Category.NOTIFICATION.toString();
        event.label = "ANDROID";
        event.extra = null;
        tracker.sendEvent(event);

        Objects.requireNonNull(AnalyticsTracker2.getInstance());
        if (FeatureFlags.isPushAnalyticsEnabled()) {
            // The map carries pushId and groupId as held on the application object at the time of
            // the call, with type=regular.
            HashMap map = ParamMapBuilder.build("source", "storePush", "action", "opened");
            map.put("type", "regular");
            map.put("pushId", BelritoApplication.app.pushId);
            map.put("groupId", BelritoApplication.app.pushGroupId);
            // A product target is sent as productId via formatProductId, and a category target as
            // collectionId via formatCollectionId. Any other type, including null, adds neither
            // key.
            if ("PRODUCT".equals(targetType)) {
                map.put("productId", AppUtils.formatProductId(targetId));
            }
            if ("CATEGORY".equals(targetType)) {
                map.put("collectionId", AppUtils.formatCollectionId(targetId));
            }
            PushAnalytics.addCommonParams(map);
            PushAnalytics.getEventTracker().logPushEvent("storePush", map);
        }

        AnalyticsTracker2 adjustTracker = AnalyticsTracker2.getInstance();
        Objects.requireNonNull(adjustTracker);
        if (FeatureFlags.isAdjustEnabled() && adjustTracker.adjustTokens != null) {
            // Adjust uses the "push_notification_opened" token and repeats the push-analytics keys
            // as callback and partner parameters.
            AdjustEvent adjustEvent = new AdjustEvent(adjustTracker.adjustTokens.get("push_notification_opened"));
            adjustEvent.addCallbackParameter("source", "storePush");
            adjustEvent.addPartnerParameter("source", "storePush");
            adjustEvent.addCallbackParameter("action", "opened");
            adjustEvent.addPartnerParameter("action", "opened");
            adjustEvent.addCallbackParameter("type", "regular");
            adjustEvent.addPartnerParameter("type", "regular");
            String pushId = BelritoApplication.app.pushId;
            adjustEvent.addCallbackParameter("pushId", pushId);
            adjustEvent.addPartnerParameter("pushId", pushId);
            String groupId = BelritoApplication.app.pushGroupId;
            adjustEvent.addCallbackParameter("groupId", groupId);
            adjustEvent.addPartnerParameter("groupId", groupId);
            if ("PRODUCT".equals(targetType)) {
                String productId = AppUtils.formatProductId(targetId);
                adjustEvent.addCallbackParameter("productId", productId);
                adjustEvent.addPartnerParameter("productId", productId);
            }
            if ("CATEGORY".equals(targetType)) {
                String collectionId = AppUtils.formatCollectionId(targetId);
                adjustEvent.addCallbackParameter("collectionId", collectionId);
                adjustEvent.addPartnerParameter("collectionId", collectionId);
            }
            Adjust.trackEvent(adjustEvent);
        }

        // The Branch event adds action, pushId and groupId as custom data. The target id key is
        // chosen the same way as above.
        if (FlagAndLabelHelpers.isBranchEnabled()) {
            BranchEvent trackingEvent = EventFactory.createEvent("push_notification_opened", "push_notification_opened", "source", "storePush");
            trackingEvent.addCustomData("action", "opened");
            trackingEvent.addCustomData("pushId", BelritoApplication.app.pushId);
            trackingEvent.addCustomData("groupId", BelritoApplication.app.pushGroupId);
            if ("PRODUCT".equals(targetType)) {
                trackingEvent.addCustomData("productId", AppUtils.formatProductId(targetId));
            }
            if ("CATEGORY".equals(targetType)) {
                trackingEvent.addCustomData("collectionId", AppUtils.formatCollectionId(targetId));
            }
            trackingEvent.logEvent(BelritoApplication.app.getApplicationContext());
        }

        if (FeatureFlags.isKlaviyoEnabled()) {
            JSONObject json = null;
            try {
                json = KlaviyoTracker.createEvent(PUSH_NOTIFICATION_OPENED);
                // With an empty targetId no properties object is set, so the Klaviyo event carries
                // only customer properties.
                if (!TextUtils.isEmpty(targetId)) {
                    json.put(PROPERTIES, KlaviyoTracker.toJsonObject(new ViewedItemPayload(targetId, targetType)));
                }
                json.put(CUSTOMER_PROPERTIES, KlaviyoTracker.toJsonObject(new ProfilePayload()));
            } catch (Exception ignored) {
                json = null;
            }

            KlaviyoTracker.sendRequest(KlaviyoTracker.buildTrackUrl(json));
        }
    }

    /**
     * Logs a quick-action click. checkoutEvent is used directly as the CheckoutEvent action and as
     * part of the Klaviyo payload, with quickActionName.
     */
    public void trackQuickActionClicked(@Nullable Integer quickActionsItemsCount, String checkoutEvent, String quickActionName) {
        // A null item count skips the CheckoutEvent entirely. Any non-null count sends the same
        // action, category and label, whatever the count.
        if (quickActionsItemsCount != null) {
            if (quickActionsItemsCount == 1) {
                AnalyticsTracker2 tracker = AnalyticsTracker2.getInstance();
                CheckoutEvent event = tracker.currentEvent;
                event.action = checkoutEvent;
                event.category = CheckoutEvent.Category.QUICK_ACTION.toString();
                event.label = "ANDROID";
                event.extra = null;
                tracker.sendEvent(event);
            } else {
                AnalyticsTracker2 tracker = AnalyticsTracker2.getInstance();
                CheckoutEvent event = tracker.currentEvent;
                event.action = checkoutEvent;
                event.category = CheckoutEvent.Category.QUICK_ACTION.toString();
                event.label = "ANDROID";
                event.extra = null;
                tracker.sendEvent(event);
            }
        }

        // The Klaviyo event is sent whether or not the count is null.
        if (FeatureFlags.isKlaviyoEnabled()) {
            JSONObject json = null;
            try {
                json = KlaviyoTracker.createEvent(QUICK_ACTION_CLICKED);
                json.put(PROPERTIES, KlaviyoTracker.toJsonObject(new QuickActionPayload(checkoutEvent, quickActionName)));
                json.put(CUSTOMER_PROPERTIES, KlaviyoTracker.toJsonObject(new ProfilePayload()));
            } catch (Exception ignored) {
                json = null;
            }

            KlaviyoTracker.sendRequest(KlaviyoTracker.buildTrackUrl(json));
        }
    }

    /**
     * Reports a product search and its result count to the CheckoutEvent, Klaviyo, push search
     * analytics, Adjust, Branch, AppsFlyer and Firebase. A null or empty query sends nothing at
     * all.
     */
    public void trackProductSearch(String query, int resultCount) {

        if (TextUtils.isEmpty(query)) {
            return;
        }
        AnalyticsTracker2 tracker = AnalyticsTracker2.getInstance();
        CheckoutEvent event = tracker.currentEvent;
        // Unlike the other methods, the search only sets the query on the shared event; action,
        // category and label are not assigned here.
        event.setSearchQuery(query);
        tracker.sendEvent(event);

        if (FeatureFlags.isKlaviyoEnabled()) {
            JSONObject json = null;
            try {
                json = KlaviyoTracker.createEvent(PRODUCT_SEARCH);
                json.put(PROPERTIES, KlaviyoTracker.toJsonObject(new SearchPayload(query, Integer.valueOf(resultCount))));
                json.put(CUSTOMER_PROPERTIES, KlaviyoTracker.toJsonObject(new ProfilePayload()));
            } catch (Exception ignored) {
                json = null;
            }
            KlaviyoTracker.sendRequest(KlaviyoTracker.buildTrackUrl(json));
        }

        Objects.requireNonNull(AnalyticsTracker2.getInstance());
        // The search-analytics client tracks "searchPage" with the keyword, the count and an empty
        // path.
        if (FeatureFlags.isPushAnalyticsEnabled()) {
            SearchAnalytics searchAnalytics = PushAnalytics.getSearchAnalytics();
            Objects.requireNonNull(searchAnalytics);
            HashMap<String, Object> map = new HashMap<>();
            map.put("keyword", query);
            map.put("resultCount", resultCount);
            map.put("path", "");
            searchAnalytics.client.track("searchPage", map);
        }

        AnalyticsTracker2 adjustTracker = AnalyticsTracker2.getInstance();
        Objects.requireNonNull(adjustTracker);
        if (FeatureFlags.isAdjustEnabled() && adjustTracker.adjustTokens != null) {
            // Adjust sends the query as search_query and the count as text under search_result;
            // for example, 12 results become "12".
            AdjustEvent adjustEvent = new AdjustEvent(adjustTracker.adjustTokens.get("search_event"));
            adjustEvent.addCallbackParameter("search_query", query);
            adjustEvent.addPartnerParameter("search_query", query);
            String resultCountText = String.valueOf(resultCount);
            adjustEvent.addCallbackParameter("search_result", resultCountText);
            adjustEvent.addPartnerParameter("search_result", resultCountText);
            Adjust.trackEvent(adjustEvent);
        }

        // The Branch search event holds one content item whose metadata maps the query text to the
        // count, for example "shoes" to "12". The query is also set as the standard search-query
        // property and as custom data "search".
        if (FlagAndLabelHelpers.isBranchEnabled()) {
            BranchUniversalObject universalObject = new BranchUniversalObject();
            universalObject.setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC).setLocalIndexMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC);
            ContentMetadata metadata = new ContentMetadata();
            String resultCountText = String.valueOf(resultCount);
            metadata.addCustomMetadata(query, resultCountText);
            universalObject.setContentMetadata(metadata);
            BranchEvent trackingEvent = new BranchEvent(BRANCH_STANDARD_EVENT.SEARCH);
            trackingEvent.addStandardProperty(io.branch.referral.r_2.SearchQuery.getKey(), query);
            BranchUniversalObject[] objects = {universalObject};
            Collections.addAll(trackingEvent.contentItems, objects);
            trackingEvent.setDescription("Product Search");
            trackingEvent.addCustomData("search", query);
            trackingEvent.logEvent(BelritoApplication.app.getApplicationContext());
        }

        Objects.requireNonNull(AnalyticsTracker2.getInstance());
        // AppsFlyer reports the result count under af_quantity next to the search string.
        if (FeatureFlags.isAppsFlyerEnabled()) {
            HashMap map = AppShortcuts.mapOf("af_search_string", query);
            map.put("af_quantity", resultCount);
            AppsFlyerLib.getInstance().logEvent(BelritoApplication.app.getApplicationContext(), "af_search", map);
        }

        AnalyticsTracker2 firebaseTracker = AnalyticsTracker2.getInstance();
        Objects.requireNonNull(firebaseTracker);
        // Firebase receives only the search term; the result count is not sent there.
        if (FeatureFlags.isFirebaseEnabled()) {
            Bundle bundle = BundleBuilder.create("search_term", query);
            firebaseTracker.firebaseAnalytics.logEvent("search", bundle);
        }

    }

    /**
     * Logs a SHOWCASE_ITEM_VIEW CheckoutEvent labelled with eventName. It then, only for a
     * non-empty targetId, reports the view to push analytics, Adjust and Branch with
     * entity=showcase and the target id.
     */
    public void trackShowcaseItemViewed(String eventName, String targetId) {
        AnalyticsTracker2 tracker = AnalyticsTracker2.getInstance();
        CheckoutEvent event = tracker.currentEvent;
        Objects.requireNonNull(event);
        CheckoutEvent.Type type = CheckoutEvent.Type.SHOWCASE_ITEM_VIEW;
        event.action = type.toString();
        event.category = CheckoutEvent.Category.SHOWCASE.toString();
        event.label = eventName;
        event.extra = null;
        tracker.sendEvent(event);

        if (targetId != null && !TextUtils.isEmpty(targetId)) {
            AnalyticsTracker2 pushTracker = AnalyticsTracker2.getInstance();
            String eventType = type.toString();
            Objects.requireNonNull(pushTracker);
            if (FeatureFlags.isPushAnalyticsEnabled()) {
                // The push-analytics event name is the enum's string form, not the fixed
                // "showcase_item_view" used for Adjust and Branch.
                HashMap map = ParamMapBuilder.build("entity", "showcase", "id", targetId);
                PushAnalytics.getEventTracker().logEvent(eventType, map);
            }

            AnalyticsTracker2 adjustTracker = AnalyticsTracker2.getInstance();
            type.toString();
            Objects.requireNonNull(adjustTracker);
            if (FeatureFlags.isAdjustEnabled() && adjustTracker.adjustTokens != null) {
                AdjustEvent adjustEvent = new AdjustEvent(adjustTracker.adjustTokens.get("showcase_item_view"));
                adjustEvent.addCallbackParameter("entity", "showcase");
                adjustEvent.addPartnerParameter("entity", "showcase");
                adjustEvent.addCallbackParameter("id", targetId);
                adjustEvent.addPartnerParameter("id", targetId);
                Adjust.trackEvent(adjustEvent);
            }

            AnalyticsTracker2 branchTracker = AnalyticsTracker2.getInstance();
            type.toString();
            Objects.requireNonNull(branchTracker);
            if (FeatureFlags.isBranchEnabled()) {
                BranchEvent trackingEvent = EventFactory.createEvent("showcase_item_view", "showcase_item_view", "entity", "showcase");
                trackingEvent.addCustomData("id", targetId);
                trackingEvent.logEvent(BelritoApplication.app.getApplicationContext());
            }
        }
    }

    /**
     * Records a new account. customer must be non-null, since its email and id are read without
     * checks.
     */
    public void trackSignUp(ApiModels.Customer customer) {
        AnalyticsTracker2 tracker = AnalyticsTracker2.getInstance();
        CheckoutEvent event = tracker.currentEvent;
        Objects.requireNonNull(event);
        event.action = CheckoutEvent.Type.SIGNUP.toString();
        event.category = CheckoutEvent.Category.APPLICATION.toString();
        event.label = "ANDROID";
        event.extra = null;
        tracker.sendEvent(event);
        // The email goes into the Klaviyo profile payload. The other Klaviyo events build
        // ProfilePayload without arguments.
        String email = customer.getEmail();
        if (FeatureFlags.isKlaviyoEnabled()) {
            JSONObject json = null;
            try {
                json = KlaviyoTracker.createEvent(ACCOUNT_CREATED);
                json.put(PROPERTIES, KlaviyoTracker.toJsonObject(new BasePayload()));
                json.put(CUSTOMER_PROPERTIES, KlaviyoTracker.toJsonObject(new ProfilePayload(email)));
            } catch (Exception ignored) {
                json = null;
            }
            KlaviyoTracker.sendRequest(KlaviyoTracker.buildTrackUrl(json));
        }
        // The customer event id is the sign-up id parsed from the customer's id, paired with the
        // SIGNUP type string.
        AnalyticsTracker2.getInstance().trackCustomerEvent(String.valueOf(AppUtils.parseSignUpId(new ID(customer.getId().toString()))), CheckoutEvent.Type.SIGNUP.toString());

        AnalyticsTracker2 firebaseTracker = AnalyticsTracker2.getInstance();
        Objects.requireNonNull(firebaseTracker);
        if (FeatureFlags.isFirebaseEnabled()) {
            // Firebase sign_up and AppsFlyer af_complete_registration both give the method as
            // "ANDROID".
            Bundle bundle = BundleBuilder.create("method", "ANDROID");
            firebaseTracker.firebaseAnalytics.logEvent("sign_up", bundle);
        }

        Objects.requireNonNull(AnalyticsTracker2.getInstance());
        if (FeatureFlags.isAppsFlyerEnabled()) {
            HashMap map = AppShortcuts.mapOf("af_registration_method", "ANDROID");
            AppsFlyerLib.getInstance()
                    .logEvent(BelritoApplication.app.getApplicationContext(), "af_complete_registration", map);
        }
    }

    /**
     * Reports that the welcome push was opened, to Klaviyo, push analytics, Adjust and Branch. No
     * CheckoutEvent is sent.
     */
    public void trackWelcomePushNotificationOpened() {
        if (FeatureFlags.isKlaviyoEnabled()) {
            JSONObject json = null;
            try {
                json = KlaviyoTracker.createEvent(WELCOME_PUSH_NOTIFICATION_OPENED);
                json.put(PROPERTIES, KlaviyoTracker.toJsonObject(new BasePayload()));
                json.put(CUSTOMER_PROPERTIES, KlaviyoTracker.toJsonObject(new ProfilePayload()));
            } catch (Exception ignored) {
                json = null;
            }

            KlaviyoTracker.sendRequest(KlaviyoTracker.buildTrackUrl(json));
        }

        Objects.requireNonNull(AnalyticsTracker2.getInstance());
        if (FeatureFlags.isPushAnalyticsEnabled()) {
            HashMap map = ParamMapBuilder.build("source", "storePush", "action", "opened");
            map.put("type", "welcome");
            // The welcome push id is read from preferences separately in each block. pushId is
            // added only when the stored value is non-empty, unlike the abandoned-cart push, which
            // always sends it.
            String welcomePushId = BelritoApplication.app.preferences.getString("welcomePushId", "");
            if (!TextUtils.isEmpty(welcomePushId)) {
                map.put("pushId", welcomePushId);
            }
            PushAnalytics.addCommonParams(map);
            PushAnalytics.getEventTracker().logPushEvent("storePush", map);
        }

        AnalyticsTracker2 adjustTracker = AnalyticsTracker2.getInstance();
        Objects.requireNonNull(adjustTracker);
        // The Adjust event reuses the "push_notification_opened" token and tells this push apart
        // with type=welcome.
        if (FeatureFlags.isAdjustEnabled() && adjustTracker.adjustTokens != null) {
            AdjustEvent adjustEvent = new AdjustEvent(adjustTracker.adjustTokens.get("push_notification_opened"));
            adjustEvent.addCallbackParameter("source", "storePush");
            adjustEvent.addPartnerParameter("source", "storePush");
            adjustEvent.addCallbackParameter("action", "opened");
            adjustEvent.addPartnerParameter("action", "opened");
            adjustEvent.addCallbackParameter("type", "welcome");
            adjustEvent.addPartnerParameter("type", "welcome");
            String welcomePushId = BelritoApplication.app.preferences.getString("welcomePushId", "");
            if (!TextUtils.isEmpty(welcomePushId)) {
                adjustEvent.addCallbackParameter("pushId", welcomePushId);
                adjustEvent.addPartnerParameter("pushId", welcomePushId);
            }
            Adjust.trackEvent(adjustEvent);
        }

        // The Branch event is created with action=delivered and then given type=welcome and, when
        // stored, the pushId.
        if (FlagAndLabelHelpers.isBranchEnabled()) {
            BranchEvent trackingEvent = EventFactory.createEvent("push_notification_opened", "push_notification_opened", "action", "delivered");
            trackingEvent.addCustomData("type", "welcome");
            String welcomePushId = BelritoApplication.app.preferences.getString("welcomePushId", "");
            if (!TextUtils.isEmpty(welcomePushId)) {
                trackingEvent.addCustomData("pushId", welcomePushId);
            }
            trackingEvent.logEvent(BelritoApplication.app.getApplicationContext());
        }
    }
}
