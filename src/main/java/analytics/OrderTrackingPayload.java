/*
 * Pairs an order id with a tracking URL for a tracking event.
 */
package analytics;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import storefront.ApiModels;

import analytics2.AppUtils;

public class OrderTrackingPayload extends BasePayload {

    @SerializedName("order_tracking_url")
    private String trackingUrl;

    @SerializedName("order_id")
    private String orderId;

    public OrderTrackingPayload(ApiModels.Order order, String trackingUrl) {
        // A null order leaves both fields null even when a tracking URL is given, and an empty URL
        // is not sent.
        if (order != null) {
            if (order.getId() != null) {
                orderId = AppUtils.extractOrderId(order.getId().toString());
            }

            if (!TextUtils.isEmpty(trackingUrl)) {
                this.trackingUrl = trackingUrl;
            }
        }
    }
}
