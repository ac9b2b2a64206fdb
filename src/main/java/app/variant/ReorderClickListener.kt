/*
 * Handles taps for either a variant option or a past order, chosen by the constructor's kind. For
 * an order with a non-empty total, it first reports a reorder to the general analytics tracker.
 * Then, each behind its own feature flag, it reports to Klaviyo, per-product add-to-cart tracking,
 * Adjust and Branch. These share one Realm instance for basket-item lookups, and it logs order
 * actions when the order has an id. Whatever the total, it then clears the basket, refills it from
 * the order's line items, and asks ShopManager to fetch those products while the adapter shows its
 * loading view.
 */
package app.variant

import android.text.TextUtils
import android.view.View

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.belrito.BelritoApplication
import com.belrito.base.CommonVariant
import com.belrito.base.adapter.OrderShopifyAdapter

import model.BasketItem
import model.ItemOption
import model.FeatureFlags
import model.CheckoutEvent

import io.branch.indexing.BranchUniversalObject
import io.branch.referral.r_2
import io.branch.referral.util.ContentMetadata
import io.realm.Realm
import io.realm.RealmList

import java.util.ArrayList
import java.util.Collections
import java.util.Objects

import org.json.JSONObject

import app.shopify.ShopManager

import analytics2.AppUtils
import analytics2.AnalyticsTracker2
import analytics2.AnalyticsTracker
import analytics2.AppSettings as UserSession
import storefront.ApiModels
import analytics.KlaviyoTracker
import analytics.OrderPayload
import analytics.ProfilePayload
import callbacks.Callback
import io.branch.referral.util.BranchEvent
import io.branch.referral.util.BRANCH_STANDARD_EVENT
import io.branch.referral.util.BranchContentSchema
import io.branch.referral.util.CurrencyType
import com.shopify.graphql.support.ID as AddressInput
import tracking.EventTracker as ProductEventTracker

/**
 * Holds the click target and payload untyped; kind decides how both are cast in onClick, so a
 * mismatched pair fails with ClassCastException only when the view is tapped.
 */
class ReorderClickListener(
    val owner: Any,
    val data: Any,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            // kind 0 selects a variant option, any other kind reorders a past order
            0 -> (owner as CommonVariant).selectOption(data as ItemOption)
            else -> {
                val adapter = owner as OrderShopifyAdapter
                val order = data as ApiModels.Order
                Objects.requireNonNull(adapter)
                // All reorder tracking below is skipped when the order has no total or an empty
                // amount, but the basket rebuild after this block still runs in that case.
                if (order.totalPrice() != null
                    && !TextUtils.isEmpty(order.totalPrice().amount())
                ) {
                    Objects.requireNonNull(AnalyticsTracker.getInstance())
                    if (order.totalPrice() != null && order.totalPrice().amount() != null) {
                        val tracker = AnalyticsTracker2.getInstance()
                        // The amount string is parsed with toFloat, so "19.99" gives 19.99f, while
                        // a non-numeric amount throws NumberFormatException and ends the click
                        // before the basket is rebuilt.
                        val purchaseValue = java.lang.Float.valueOf(order.totalPrice().amount().toFloat()) ?: 0.0f
                        // The tracker's checkout event object is filled in place with the reorder
                        // action, category, value and platform, then handed to trackCheckoutEvent.
                        val event = tracker.checkoutEvent
                        Objects.requireNonNull(event)
                        event.action = CheckoutEvent.Action.ORDER_REORDER.toString()
                        event.category = CheckoutEvent.Category.ORDER.toString()
                        event.value = purchaseValue
                        event.platform = "ANDROID"
                        tracker.trackCheckoutEvent(event)
                    }
                    if (FeatureFlags.isKlaviyoEnabled()) {
                        var trackObject: JSONObject? = null
                        // If building the payload throws, the exception is swallowed and
                        // trackObject is still null when buildTrackUrl is called.
                        try {
                            val event = KlaviyoTracker.createEvent("Reorder Clicked")
                            event.put("properties", KlaviyoTracker.toJsonObject(OrderPayload(order)))
                            event.put("customer_properties", KlaviyoTracker.toJsonObject(ProfilePayload()))
                            trackObject = event
                        } catch (ex: Exception) {
                        }
                        KlaviyoTracker.sendRequest(KlaviyoTracker.buildTrackUrl(trackObject))
                    }
                    Objects.requireNonNull(AnalyticsTracker2.getInstance())
                    // One Realm instance serves the basket-item lookups of all three flagged loops
                    // and is closed in the finally block, also when a tracker call throws.
                    val realm = Realm.getDefaultInstance()
                    try {
                    if (FeatureFlags.isProductTrackingEnabled()) {
                        // Line items without a variant are skipped, since the basket lookup, the
                        // product id and the compare-at price all come from the variant.
                        for (lineItem in order.lineItems().edges()) {
                            val itemReOrder = lineItem.node()
                            if (itemReOrder.variant() == null) {
                                continue
                            }
                            // The variant id finds the saved basket item, whose option values
                            // extend the label: title Shirt with options Red and M gives
                            // Shirt-Red-M; with no match the label is the title alone.
                            val basketItem: BasketItem? = UserSession.findBasketItem(realm, itemReOrder.variant().getId().toString())
                            val productLabel = StringBuilder().append(itemReOrder.title())
                            if (basketItem != null) {
                                val options = basketItem.options() as RealmList<ItemOption>
                                for (option in options) {
                                    productLabel.append("-").append(option.value())
                                }
                            }
                            val productId = AppUtils.getNumericId(itemReOrder.variant().getId()).toString()
                            // Math.round later turns this Float into an Int, so a price of 19.6 is
                            // reported as 20.
                            val amount = java.lang.Float.valueOf(AppUtils.parsePrice(itemReOrder.originalPrice().amount()))
                            val hasDiscount = itemReOrder.variant().compareAtPrice() != null
                                    && AppUtils.parsePrice(itemReOrder.variant().compareAtPrice().amount()) != 0.0f
                            // Carries the compare-at price as a Double, e.g. 25.00 gives 25.0, or
                            // null when that price is absent or parses to zero.
                            val value: Double? = if (hasDiscount) java.lang.Float.valueOf(AppUtils.parsePrice(itemReOrder.variant().compareAtPrice().amount())).toDouble() else null
                            ProductEventTracker.getInstance().trackAddToCart(
                                productId,
                                productLabel.toString(),
                                itemReOrder.quantity(),
                                Math.round(amount),
                                value,
                                order.currencyCode().toString(),
                                "reOrder",
                                BelritoApplication.instance.getBasketId(),
                                null
                            )
                        }
                    }
                    val tracker = AnalyticsTracker2.getInstance()
                    Objects.requireNonNull(tracker)
                    if (FeatureFlags.isAdjustEnabled()) {
                        if (tracker.adjustEventTokens != null) {
                            // One AdjustEvent built from the order_reordered token is reused for
                            // every line item: each iteration adds its parameters again under the
                            // same keys and tracks the event, so trackEvent runs once per item
                            // with a variant.
                            val event = AdjustEvent(tracker.adjustEventTokens.get("order_reordered"))
                            for (lineItem in order.lineItems().edges()) {
                                val itemReOrder = lineItem.node()
                                if (itemReOrder.variant() == null) {
                                    continue
                                }
                                val basketItem: BasketItem? = UserSession.findBasketItem(realm, itemReOrder.variant().getId().toString())
                                val productLabel = StringBuilder().append(itemReOrder.title())
                                if (basketItem != null) {
                                    val options = basketItem.options() as RealmList<ItemOption>
                                    for (option in options) {
                                        productLabel.append("-").append(option.value())
                                    }
                                }
                                val productId = AppUtils.getNumericId(itemReOrder.variant().getId()).toString()
                                val amount = java.lang.Float.valueOf(AppUtils.parsePrice(itemReOrder.originalPrice().amount()))
                                val hasDiscount = itemReOrder.variant().compareAtPrice() != null
                                        && AppUtils.parsePrice(itemReOrder.variant().compareAtPrice().amount()) != 0.0f
                                // Derived the same way as the add-to-cart value: the compare-at
                                // price as a Double, or null when absent or zero.
                                val discountedAmount = if (hasDiscount) java.lang.Float.valueOf(AppUtils.parsePrice(itemReOrder.variant().compareAtPrice().amount())).toDouble() else null
                                event.addCallbackParameter("productId", productId)
                                event.addPartnerParameter("productId", productId)
                                event.addCallbackParameter("variantName", productLabel.toString())
                                event.addPartnerParameter("variantName", productLabel.toString())
                                event.addCallbackParameter("quantity", "" + itemReOrder.quantity())
                                event.addPartnerParameter("quantity", "" + itemReOrder.quantity())
                                // The rounded price is sent as a Double string, so 19.6 becomes
                                // "20.0".
                                event.addCallbackParameter("price", java.lang.Double.valueOf(Math.round(amount).toDouble()).toString())
                                event.addPartnerParameter("price", java.lang.Double.valueOf(Math.round(amount).toDouble()).toString())
                                // String concatenation with a null discountedAmount sends the text
                                // "null" when there is no usable compare-at price.
                                event.addCallbackParameter("salePrice", "" + discountedAmount)
                                event.addPartnerParameter("salePrice", "" + discountedAmount)
                                event.addCallbackParameter("currency", order.currencyCode().toString())
                                event.addPartnerParameter("currency", order.currencyCode().toString())
                                event.addCallbackParameter("origin", "reOrder")
                                event.addPartnerParameter("origin", "reOrder")
                                val basketId = BelritoApplication.instance.getBasketId()
                                event.addCallbackParameter("basketId", basketId)
                                event.addPartnerParameter("basketId", basketId)
                                Adjust.trackEvent(event)
                            }
                        }
                    }
                    Objects.requireNonNull(AnalyticsTracker2.getInstance())
                    if (FeatureFlags.isBranchEnabled()) {
                        // A single BranchUniversalObject is reconfigured for each line item, and
                        // each item logs its own INITIATE_PURCHASE event holding that object.
                        val branchUniversalObject = BranchUniversalObject()
                        for (lineItem in order.lineItems().edges()) {
                            val itemReOrder = lineItem.node()
                            if (itemReOrder.variant() == null) {
                                continue
                            }
                            val basketItem: BasketItem? = UserSession.findBasketItem(realm, itemReOrder.variant().getId().toString())
                            val productLabel = StringBuilder().append(itemReOrder.title())
                            if (basketItem != null) {
                                val options = basketItem.options() as RealmList<ItemOption>
                                for (option in options) {
                                    productLabel.append("-").append(option.value())
                                }
                            }
                            val productId = AppUtils.getNumericId(itemReOrder.variant().getId()).toString()
                            val amount = java.lang.Float.valueOf(AppUtils.parsePrice(itemReOrder.originalPrice().amount()))
                            // the sale price is parsed here but not sent
                            if (itemReOrder.variant().compareAtPrice() != null) {
                                AppUtils.parsePrice(itemReOrder.variant().compareAtPrice().amount())
                            }
                            branchUniversalObject.setTitle("order_reorder")
                            branchUniversalObject.setCanonicalIdentifier(productId)
                            branchUniversalObject.setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                            branchUniversalObject.setLocalIndexMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                            val metadata = ContentMetadata()
                            // The product id is added only when a basket item matches the variant.
                            if (basketItem != null) {
                                metadata.addCustomMetadata("productId", AppUtils.getNumericIdString(basketItem.productId()))
                            }
                            metadata.addCustomMetadata("origin", "reOrder")
                            metadata.contentSchema = BranchContentSchema.COMMERCE_PRODUCT
                            // Quantity is converted through Int to Double, so 2 becomes 2.0.
                            metadata.quantity = itemReOrder.quantity().toInt().toDouble()
                            metadata.productName = productLabel.toString()
                            metadata.price = Math.round(amount).toDouble()
                            // CurrencyType.valueOf needs the order's currency code to match an
                            // enum constant exactly, otherwise it throws IllegalArgumentException.
                            metadata.currencyType = CurrencyType.valueOf(order.currencyCode().toString())
                            branchUniversalObject.setContentMetadata(metadata)
                            val commerceEvent = BranchEvent(BRANCH_STANDARD_EVENT.INITIATE_PURCHASE)
                            Collections.addAll(commerceEvent.contentItems, branchUniversalObject)
                            // The basket id is sent as the transaction id, and the event currency
                            // comes from the store rather than from the order.
                            commerceEvent.addCustomData(r_2.TransactionID.getKey(), BelritoApplication.instance.getBasketId())
                            commerceEvent.setAlias("order_created")
                            commerceEvent.setCurrency(CurrencyType.valueOf(BelritoApplication.instance.getStore().currencyCode))
                            commerceEvent.logEvent(BelritoApplication.instance.getApplicationContext())
                        }
                    }
                    } finally {
                        realm.close()
                    }
                    // Order actions run after the Realm is closed and only when the order has an
                    // id; the number derived from that id goes to all three tracker calls.
                    if (order.getId() != null) {
                        val id = AppUtils.getOrderNumber(order.getId().toString())
                        AnalyticsTracker2.getInstance().trackOrderAction(id, "order_reorder")
                        AnalyticsTracker2.getInstance().logOrderAction(id, "order_reorder")
                        AnalyticsTracker2.getInstance().reportOrderAction(id, "order_reorder")
                    }
                }
                // The basket is cleared and rebuilt from the order's variant keys and quantities,
                // while cartProducts collects product ids rather than variant ids; items without a
                // variant are left out of both.
                val lineItems = order.lineItems().edges()
                val cartProducts = ArrayList<AddressInput?>()
                BelritoApplication.instance.clearBasket()
                for (lineItem in lineItems) {
                    if (lineItem.node().variant() != null) {
                        cartProducts.add(AddressInput(AppUtils.getProductKey(lineItem.node().variant().product().getId())))
                        val productId = lineItem.node().variant().getId().toString()
                        BelritoApplication.instance.addToBasket(AppUtils.getVariantKey(productId), lineItem.node().quantity())
                    }
                }
                // The adapter's loading view is made visible before the batched product fetch
                // starts.
                adapter.loadingView.visibility = View.VISIBLE
                ShopManager.fetchProductsInBatches(Callback(adapter, 2), cartProducts)
            }
        }
    }
}
