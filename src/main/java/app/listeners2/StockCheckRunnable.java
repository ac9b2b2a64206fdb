/*
 * Handles the result of a basket stock check. If no stock problem is reported, or no details are
 * given, it disables the checkout controls and, when a checkout exists, sends checkout-start
 * events to each analytics channel whose flag is on. It then either asks for the stored customer
 * to be associated before continuing, or starts checkout at once. Otherwise it reads the
 * quantities in the details and opens an out-of-stock dialog whose action button leads to a
 * stock-alert listener given the same callback and details.
 */
package app.listeners2;

import android.view.View;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.appsflyer.AppsFlyerLib;
import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.model.klaviyo.FirebaseItem;
import com.belrito.base.util.BelritoAlertDialogBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONObject;

import analytics.CartPayload;
import analytics.ProfilePayload;
import analytics.KlaviyoTracker;
import analytics2.AnalyticsTracker2;
import analytics2.AnalyticsTracker;
import analytics2.AppSettings;
import analytics2.AppUtils;
import analytics2.BasketDialogHelper;
import analytics2.DelayedRunClickListener;
import app.shopify.ShopifyApi;
import app.variant.DrawableIds;
import app.variant.StringRes;
import dialogs.StockAlertClickListener;
import models.AddressEntity;
import model.BasketItem;
import model.CheckoutEvent;
import model.FeatureFlags;
import model.ItemOption;
import model.ProductEntity;
import storefront.ApiModels;

public class StockCheckRunnable implements Runnable {
    /**
     * True when the check reported a stock problem. The dialog path is taken only when this is
     * true and details has at least one element.
     */
    public final boolean outOfStock;

    public final CommonBasketActivity.StockCheckCallback basketHolder;
    /**
     * When present, element 0 must be a HashMap from variant id to quantity, because it is cast
     * without a check on the dialog path.
     */
    public final Object[] stockDetails;
    public final boolean webCheckout;

    @Override
    public final void run() {
        StockCheckRunnable.onStockChecked(basketHolder, outOfStock, stockDetails, webCheckout);
    }

    public StockCheckRunnable(CommonBasketActivity.StockCheckCallback basketHolder, boolean outOfStock, Object[] stockDetails, boolean webCheckout) {
        this.basketHolder = basketHolder;
        this.outOfStock = outOfStock;
        this.stockDetails = stockDetails;
        this.webCheckout = webCheckout;
    }


    /**
     * Both outcomes start by hiding the loading view. The checkout path shows it again while a
     * customer association is in progress.
     */
    private static void onStockChecked(final CommonBasketActivity.StockCheckCallback callback, boolean outOfStock, Object[] details, final boolean webCheckout) {
        callback.owner.loadingView.setVisibility(View.GONE);
        int quantity = 0;
        // Checkout goes ahead unless the check failed with details supplied. A failed check with
        // null or empty details still goes to checkout, and quantity is used only by the
        // event-sending block below.
        if (!outOfStock || details == null || details.length <= 0) {
            // The button and layout are disabled before any tracking or network call, and this
            // method never enables them again.
            callback.owner.checkoutButton.setEnabled(false);
            callback.owner.checkoutLayout.setEnabled(false);
            AnalyticsTracker.getInstance();
            String checkoutType = webCheckout ? "Web_Checkout" : "Native";
            // The basket's total price is narrowed to float once here and used as the checkout
            // event's value.
            final float totalPrice = (float) callback.owner.totalPrice;
            ApiModels.Checkout checkout = BelritoApplication.instance.checkout;
            // With no checkout, every analytics block is skipped, but the token lookup and
            // checkout start below still run.
            if (checkout != null) {
                AnalyticsTracker2 eventManager = AnalyticsTracker2.getInstance();
                CheckoutEvent event = eventManager.checkoutEvent;
                event.action = CheckoutEvent.Action.CHECKOUT_TYPE.toString();
                event.source = CheckoutEvent.Source.BASKET.toString();
                event.label = checkoutType;
                event.value = totalPrice;
                eventManager.sendEvent(event);
                // If building the event JSON throws, object becomes null and a request is still
                // sent with whatever URL buildTrackUrl makes from null.
                if (FeatureFlags.isKlaviyoEnabled()) {
                    JSONObject object;
                    try {
                        object = KlaviyoTracker.createEvent("Checkout Created");
                        object.put("customer_properties", KlaviyoTracker.toJsonObject(new ProfilePayload()));
                        object.put("properties", KlaviyoTracker.toJsonObject(new CartPayload(checkout)));
                    } catch (Exception e) {
                        object = null;
                    }
                    KlaviyoTracker.sendRequest(KlaviyoTracker.buildTrackUrl(object));
                }
                AnalyticsTracker2.getInstance().trackCheckoutType(checkoutType);
                AnalyticsTracker2.getInstance();
                // Quantity adds up the basket quantity for every key of getCartQuantities. Ids and
                // types are de-duplicated with contains, so two variants of one product with
                // quantities 2 and 1 give af_quantity 3 and one content id. Unboxing throws if a
                // cart key has no basket entry.
                if (FeatureFlags.isAppsFlyerEnabled()) {
                    HashMap<String, Object> eventValues = new HashMap<>();
                    if (checkout.getTotalPrice() != null) {
                        eventValues.put("af_price", checkout.getTotalPrice().getAmount());
                        eventValues.put("af_currency", checkout.getTotalPrice().getCurrencyCode().toString());
                    }
                    ArrayList contentIds = new ArrayList<>();
                    ArrayList contentTypes = new ArrayList<>();
                    Iterator variantIds = BelritoApplication.instance.getCartQuantities().keySet().iterator();
                    while (variantIds.hasNext()) {
                        String variantId = (String) variantIds.next();
                        // The keys come from getCartQuantities, but the counts are read from
                        // getBasketQuantities, so both maps must hold the same variant ids.
                        quantity += ((Integer) BelritoApplication.instance.getBasketQuantities().get(variantId)).intValue();
                        ProductEntity product = AppSettings.getProduct(variantId);
                        if (product != null) {
                            if (product.getProductType() != null && !contentTypes.contains(product.getProductType())) {
                                contentTypes.add(product.getProductType());
                            }
                            if (!contentIds.contains(AppUtils.decodeId(product.getRemoteId()))) {
                                contentIds.add(AppUtils.decodeId(product.getRemoteId()));
                            }
                        }
                    }
                    eventValues.put("af_content_id", contentIds);
                    eventValues.put("af_content_type", contentTypes);
                    eventValues.put("af_quantity", quantity);
                    AppsFlyerLib.getInstance()
                            .logEvent(BelritoApplication.instance.getApplicationContext(), "af_initiated_checkout", eventValues);
                }
                AnalyticsTracker2 firebaseManager = AnalyticsTracker2.getInstance();
                // Every line item adds one FirebaseItem. A line without a variant still adds an
                // item whose fields keep their defaults, so the array length always equals the
                // line count.
                if (FeatureFlags.isFirebaseEnabled()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("currency", checkout.getCurrencyCode().toString());
                    if (checkout.getTotalPrice() != null) {
                        bundle.putDouble("value", AppUtils.toDouble(checkout.getTotalPrice().getAmount()));
                    }
                    Set<String> discountCodes = BelritoApplication.instance.discountCodes;
                    // The coupon is the set's toString. For example, a set holding one code gives
                    // that code inside square brackets, and several codes are comma-separated.
                    if (discountCodes != null && !discountCodes.isEmpty()) {
                        bundle.putString("coupon", BelritoApplication.instance.discountCodes.toString());
                    }
                    ArrayList<FirebaseItem> items = new ArrayList<>();
                    Iterator lineItems = analytics2.ShopShortcuts.lineItemEdges(checkout);
                    while (lineItems.hasNext()) {
                        ApiModels.CheckoutLineItem lineItem = ((ApiModels.CheckoutLineItemEdge) lineItems.next()).getNode();
                        FirebaseItem item = new FirebaseItem();
                        if (lineItem.getVariant() != null) {
                            item.id = lineItem.getVariant().getId().toString();
                            item.name = lineItem.getTitle();
                            item.variantName = lineItem.getVariant().getTitle();
                            if (lineItem.getVariant().getPrice() != null && lineItem.getVariant().getPrice().getAmount() != null) {
                                item.price = AppUtils.toDouble(lineItem.getVariant().getPrice().getAmount());
                            }
                        }
                        items.add(item);
                    }
                    // Items are turned into bundles in list order for the begin_checkout event. A
                    // line with no price keeps the item's default price.
                    Parcelable[] parcelables = new Parcelable[items.size()];
                    for (int index = 0; index < items.size(); index++) {
                        parcelables[index] = firebaseManager.createItemBundle(items.get(index).id, items.get(index).name,
                                items.get(index).variantName, items.get(index).price);
                    }
                    bundle.putParcelableArray("items", parcelables);
                    firebaseManager.firebaseAnalytics.logEvent("begin_checkout", bundle);
                }
                AnalyticsTracker2 adjustManager = AnalyticsTracker2.getInstance();
                // Runs only when the flag is on and a token map is loaded. The event token is
                // whatever the map holds under "checkout_type". Each parameter is added both as a
                // callback and as a partner parameter.
                if (FeatureFlags.isAdjustEnabled() && adjustManager.adjustTokens != null) {
                    AdjustEvent adjustEvent = new AdjustEvent(adjustManager.adjustTokens.get("checkout_type"));
                    String currency = checkout.getCurrencyCode().toString();
                    adjustEvent.addCallbackParameter("currency", currency);
                    adjustEvent.addPartnerParameter("currency", currency);
                    if (checkout.getTotalPrice() != null) {
                        String value = String.valueOf(AppUtils.toDouble(checkout.getTotalPrice().getAmount()));
                        adjustEvent.addCallbackParameter("value", value);
                        adjustEvent.addPartnerParameter("value", value);
                    }
                    Set<String> discountCodes = BelritoApplication.instance.discountCodes;
                    if (discountCodes != null && !discountCodes.isEmpty()) {
                        String coupon = BelritoApplication.instance.discountCodes.toString();
                        adjustEvent.addCallbackParameter("coupon", coupon);
                        adjustEvent.addPartnerParameter("coupon", coupon);
                    }
                    // Rebuilds the same item list as the Firebase block, with the same handling of
                    // lines that have no variant.
                    ArrayList<FirebaseItem> items = new ArrayList<>();
                    Iterator lineItems = analytics2.ShopShortcuts.lineItemEdges(checkout);
                    while (lineItems.hasNext()) {
                        ApiModels.CheckoutLineItem lineItem = ((ApiModels.CheckoutLineItemEdge) lineItems.next()).getNode();
                        FirebaseItem item = new FirebaseItem();
                        if (lineItem.getVariant() != null) {
                            item.id = lineItem.getVariant().getId().toString();
                            item.name = lineItem.getTitle();
                            item.variantName = lineItem.getVariant().getTitle();
                            if (lineItem.getVariant().getPrice() != null && lineItem.getVariant().getPrice().getAmount() != null) {
                                item.price = AppUtils.toDouble(lineItem.getVariant().getPrice().getAmount());
                            }
                        }
                        items.add(item);
                    }
                    Parcelable[] parcelables = new Parcelable[items.size()];
                    for (int index = 0; index < items.size(); index++) {
                        parcelables[index] = adjustManager.createItemBundle(items.get(index).id, items.get(index).name,
                                items.get(index).variantName, items.get(index).price);
                    }
                    // Adjust parameters are strings, so the bundles are flattened with
                    // Arrays.toString into one bracketed, comma-separated text of each bundle's
                    // toString.
                    String itemsText = Arrays.toString(parcelables);
                    adjustEvent.addCallbackParameter("items", itemsText);
                    adjustEvent.addPartnerParameter("items", itemsText);
                    Adjust.trackEvent(adjustEvent);
                }
            }
            // The default Realm is opened only to read the stored address and is closed right
            // away. Only the copied token string is used after that.
            io.realm.Realm addressRealm = io.realm.Realm.getDefaultInstance();
            AddressEntity address = AppSettings.getAddress(addressRealm);
            // A missing address or token becomes the empty string, which TextUtils.isEmpty treats
            // the same as null, so both lead straight to checkout.
            String accessToken = (address == null || address.getAccessToken() == null) ? "" : address.getAccessToken();
            addressRealm.close();
            // With a token, the loading view is shown again and the continuation callback gets the
            // callback and the web-checkout flag to carry on after the association. Without a
            // token, checkout starts at once with the same flag.
            if (!TextUtils.isEmpty(accessToken)) {
                callback.owner.loadingView.setVisibility(View.VISIBLE);
                ShopifyApi.associateCustomer(new CheckoutContinueCallback(callback, webCheckout));
                return;
            } else {
                CommonBasketActivity.startCheckout(callback.owner, webCheckout);
                return;
            }
        }
        // Reached only when outOfStock is true and details has at least one element.
        String message = "";
        io.realm.Realm basketRealm = io.realm.Realm.getDefaultInstance();
        // Builds one line per variant in the details map. For example, "Shirt/Red/M : 3 -> 1"
        // means a basket quantity of 3 and a details value of 1. A variant with no stored basket
        // item gets an empty title. The entry order follows HashMap iteration.
        Iterator<String> it = ((HashMap<String, Integer>) details[0]).keySet().iterator();
        while (it.hasNext()) {
            String variantId = it.next();
            BasketItem basketItem = AppSettings.getBasketItem(basketRealm, variantId);
            String variantTitle = "";
            if (basketItem != null) {
                variantTitle = basketItem.getTitle();
                Iterator<ItemOption> optionIterator = basketItem.getOptions().iterator();
                while (optionIterator.hasNext()) {
                    variantTitle = variantTitle + "/" + optionIterator.next().getValue();
                }
            }
            // Each pass copies the text so far into a new builder and appends this variant's line.
            StringBuilder builder = new StringBuilder(message).append(variantTitle).append(" : ");
            builder.append(BelritoApplication.instance.getBasketQuantities().get(variantId));
            builder.append(" -> ");
            builder.append(((HashMap<String, Integer>) details[0]).get(variantId));
            builder.append("\n");
            message = builder.toString();
        }
        // Closed after the loop, because basket items read from this instance are used only inside
        // the loop.
        basketRealm.close();
        CommonBasketActivity commonBasketActivity = callback.owner;
        BasketDialogHelper basketDialogHelper = new BasketDialogHelper(commonBasketActivity);
        StockAlertClickListener stockAlertClickListener = new StockAlertClickListener(callback, details, 2);
        // The title is upper-cased with the default locale. The content text comes from a fixed
        // string resource and the stockalert drawable.
        basketDialogHelper.dialogBuilder = new BelritoAlertDialogBuilder(commonBasketActivity, BelritoApplication.instance.getResources().getString(StringRes.basket_out_of_stock_title).toUpperCase(), BelritoApplication.instance.getResources().getString(StringRes.basket_out_of_stock_content), null, null, DrawableIds.stockalert, -1);
        // The action button is restyled with all caps and the red style, relabelled, and made
        // visible only after the dialog has been shown.
        basketDialogHelper.dialogBuilder.show();
        BasketDialogHelper.applyFonts(basketDialogHelper.dialogBuilder, basketDialogHelper.context);
        basketDialogHelper.dialogBuilder.getActionButton().setAllCaps(true);
        basketDialogHelper.dialogBuilder.getActionButton().setText(BelritoApplication.instance.getResources().getString(StringRes.basket_out_of_stock_button));
        BasketDialogHelper.applyRedButtonStyle(basketDialogHelper.context, basketDialogHelper.dialogBuilder.getActionButton());
        basketDialogHelper.dialogBuilder.getActionButton().setVisibility(View.VISIBLE);
        // A click on the action button goes through DelayedRunClickListener. It wraps the dialog
        // helper and the stock-alert listener, which holds the same callback and details.
        DelayedRunClickListener delayedRunClickListener = new DelayedRunClickListener(basketDialogHelper, stockAlertClickListener);
        basketDialogHelper.dialogBuilder.getActionButton().setOnClickListener(delayedRunClickListener);
    }
}
