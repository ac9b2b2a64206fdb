/*
 * Summarises an order: its id, its total value with currency, and the variant ids and titles of
 * its line items. The line items are walked twice through AppShortcuts.lineItemEdges, once for ids
 * and once for titles. The two lists are built independently and need not line up with each other.
 * A null order leaves every order field unset.
 */
package analytics;

import android.text.TextUtils;

import analytics2.AppShortcuts;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import storefront.ApiModels;

import com.shopify.graphql.support.ID;

import analytics2.AppUtils;

public class OrderPayload extends BasePayload {
    @SerializedName("order_id")
    private String orderId;

    @SerializedName("$value")
    private Double value;

    @SerializedName("currency")
    private String currency;

    @SerializedName("order_items_ids")
    private List<String> orderItemsIds;

    @SerializedName("order_items_titles")
    private List<String> orderItemsTitles;


    public OrderPayload(ApiModels.Order order) {
        if (order != null) {
            if (order.getId() != null) {
                orderId = AppUtils.extractOrderId(
                        order.getId().toString());
            }
            // The value and the currency are set together, and only when the total has a non-empty
            // amount.
            if (order.getTotalPrice() != null &&
                    !TextUtils.isEmpty(order.getTotalPrice().getAmount())) {
                value = AppUtils.parseAmount(
                        order.getTotalPrice().getAmount());
                currency = order.getTotalPrice().getCurrencyCode().toString();
            }

            // Without line items, both lists stay null rather than empty.
            if (order.getLineItems() != null) {
                List<String> idsList = new ArrayList<>();
                Iterator idIterator = AppShortcuts.lineItemEdges(order);
                while (idIterator.hasNext()) {
                    ApiModels.LineItem lineItem = (ApiModels.LineItem) idIterator.next();
                    // Lines with no variant or no variant id are skipped. Ids are not checked for
                    // duplicates, so two lines of one variant give that id twice.
                    if (lineItem.getNode().getVariant() != null &&
                            lineItem.getNode().getVariant().getId() != null) {
                        String stringId = lineItem.getNode().getVariant().getId().toString();
                        idsList.add(String.valueOf(AppUtils.extractLineItemVariantId(new ID(stringId))));
                    }
                }
                orderItemsIds = idsList;

                List<String> titlesList = new ArrayList<>();
                Iterator titleIterator = AppShortcuts.lineItemEdges(order);
                while (titleIterator.hasNext()) {
                    String title = ((ApiModels.LineItem) titleIterator.next()).getNode().getTitle();
                    // Empty or null titles are dropped, so the title list can be shorter than the
                    // number of lines.
                    if (!TextUtils.isEmpty(title)) {
                        titlesList.add(title);
                    }
                }
                orderItemsTitles = titlesList;
            }
        }
    }


}
