/*
 * Builds a cart summary from three sources: the checkout passed in, the saved checkout on the
 * application, and the application's map of cart quantities, whose keys are used as variant ids.
 * It makes two passes over those keys. The first looks up each product by variant to gather
 * product ids, titles and handles with no duplicates. The second reads basket items from the
 * default Realm to gather variant ids, titles and prices. The item count and the currency come
 * from the checkout passed in, and a null checkout leaves every cart field unset.
 */
package analytics;

import android.text.TextUtils;

import analytics2.ShopShortcuts;
import com.google.gson.annotations.SerializedName;
import com.belrito.BelritoApplication;

import model.ProductEntity;
import model.BasketItem;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import analytics2.AppUtils;
import analytics2.AppSettings;

import storefront.ApiModels;

public class CartPayload extends BasePayload {

    @SerializedName("transaction_id")
    private String transactionId;

    @SerializedName("subtotal_cart_value")
    private Double subtotalCartValue;

    @SerializedName("total_cart_value")
    private Double totalCartValue;

    @SerializedName("product_ids")
    private List<String> productIds;

    @SerializedName("product_titles")
    private List<String> productTitles;

    @SerializedName("product_handles")
    private List<String> productHandles;

    @SerializedName("product_prices")
    private List<Double> productPrices;

    @SerializedName("product_count")
    private int productCount;

    @SerializedName("variant_ids")
    private List<String> variantIds;

    @SerializedName("variant_titles")
    private List<String> variantTitles;

    @SerializedName("variant_prices")
    private List<Double> variantPrices;

    @SerializedName("variant_count")
    private int variantCount;

    @SerializedName("total_cart_items_count")
    private int totalCartItemsCount;

    @SerializedName("cart_items_ids")
    private List<String> cartItemIds;

    @SerializedName("currency")
    private String currency;


    public CartPayload(ApiModels.Checkout checkout) {
        if (checkout != null) {

            // The transaction id comes from the checkout saved on the application, not from the
            // argument, and stays null if none is saved.
            ApiModels.Checkout savedCheckout = BelritoApplication.instance.checkout;
            if (savedCheckout != null) {
                this.transactionId = AppUtils.extractCheckoutId(savedCheckout.getId());
            }
            if (checkout.getSubtotalPrice() != null) {
                // A failed amount parse is swallowed and leaves the value null, so the rest of the
                // payload is still built.
                try {
                    this.subtotalCartValue = AppUtils.parseAmount(
                            checkout.getSubtotalPrice().getAmount());

                } catch (Exception e) {}
            }
            if (checkout.getTotalPrice() != null) {
                try {
                    this.totalCartValue = AppUtils.parseAmount(
                            checkout.getTotalPrice().getAmount());

                } catch (Exception e) {}
            }

            List<String> productIdsList = new ArrayList<>();
            List<String> productTitlesList = new ArrayList<>();
            List<String> prodcuctHandlesList = new ArrayList<>();

            List<Double> productPrices = new ArrayList<>();
            // The keys are variant ids, so several keys can map to one product, and the contains
            // checks below keep each product id, title and handle only once.
            Iterator productIdIterator = BelritoApplication.instance.getCartQuantities().keySet().iterator();
            while (productIdIterator.hasNext()) {
                String productId = (String) productIdIterator.next();
                ProductEntity productEntity = AppSettings.findProductByVariantId(productId);
                if (productEntity != null) {
                    if (!productIdsList.contains(
                            AppUtils.extractProductId(productEntity.getProductId()))) {
                        productIdsList.add(
                                AppUtils.extractProductId(productEntity.getProductId()));
                    }

                    if (!TextUtils.isEmpty(productEntity.getTitle()) &&
                            !productTitlesList.contains(productEntity.getTitle())) {
                        productTitlesList.add(productEntity.getTitle());
                    }

                    if (!TextUtils.isEmpty(productEntity.getHandle()) &&
                            !prodcuctHandlesList.contains(productEntity.getHandle())) {
                        prodcuctHandlesList.add(productEntity.getHandle());
                    }

                    // A price is added once per variant key with no duplicate check, so two
                    // variants of one product give one product id but two prices, for example
                    // productCount 1 with productPrices [20.0, 20.0]. A missing price is stored as
                    // 0.0.
                    if (productEntity.getPrice() != null) {
                        productPrices.add(productEntity.getPrice());
                    } else {
                        productPrices.add(0.0);
                    }

                }
            }

            this.productIds = productIdsList;
            this.productTitles = productTitlesList;
            this.productHandles = prodcuctHandlesList;
            this.productPrices = productPrices;
            // Counts distinct product ids, not cart keys.
            this.productCount = productIds.size();


            List<String> variantIdsList = new ArrayList<>();
            List<String> variantTitlesList = new ArrayList<>();
            List<Double> variantPrices = new ArrayList<>();

            Iterator variantIdIterator = BelritoApplication.instance.getCartQuantities().keySet().iterator();
            // The Realm is opened for the lookups in this loop and closed in finally, even if a
            // lookup throws.
            Realm realm = Realm.getDefaultInstance();
            try {
            while (variantIdIterator.hasNext()) {
                String variantId = (String) variantIdIterator.next();
                BasketItem basketItem = AppSettings.findBasketItem(realm, variantId);
                if (basketItem != null) {
                    // Ids are checked for duplicates after extraction, but a title is added for
                    // every found item, null titles included, and a price only when it is
                    // non-null. The three variant lists can therefore differ in length.
                    if (!TextUtils.isEmpty(variantId) &&
                            !variantIdsList.contains(AppUtils.extractVariantId(variantId))) {
                        variantIdsList.add(AppUtils.extractVariantId(variantId));
                    }

                    variantTitlesList.add(basketItem.getTitle());
                    if (basketItem.getPrice() != null) {
                        variantPrices.add(basketItem.getPrice());
                    }
                }
            }
            } finally {
                realm.close();
            }
            this.variantIds = variantIdsList;
            this.variantTitles = variantTitlesList;
            this.variantPrices = variantPrices;
            this.variantCount = variantIds.size();

            int itemCount = 0;
            // Sums the quantities over the checkout's line items, so quantities 2 and 3 give 5.
            // This count does not depend on the cart-quantity keys used above.
            Iterator lineItemIterator = ShopShortcuts.lineItemEdges(checkout);
            while (lineItemIterator.hasNext()) {
                ApiModels.CartLineItem cartLineItem = (ApiModels.CartLineItem) lineItemIterator.next();
                itemCount = itemCount + cartLineItem.getNode().getQuantity().intValue();
            }
            this.totalCartItemsCount = itemCount;

            // The currency code's string form is sent as is.
            this.currency = checkout.getCurrencyCode().toString();
        }
    }
}
