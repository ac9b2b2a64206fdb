/*
 * Fills its views from the static order set by the opener and closes at once when none is set. It
 * shows name and processed date, financial and fulfillment statuses, the formatted total and a
 * multi-line shipping address. OrderDetailShopifyAdapter lists the items. The tracking button
 * appears only when the order has a status URL; a tap records an analytics event and opens that
 * URL in the in-app web screen.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;
import com.belrito.base.adapter.OrderDetailShopifyAdapter;

import analytics2.AnalyticsTracker;
import analytics2.AppUtils;
import app.listeners2.SettingsClickListener;
import storefront.ApiModels;

/**
 * One order (opened from the order list): its name, date, statuses, totals, shipping address and items; the
 * tracking button opens the order's status page in the app's web page screen. Close is SettingsClickListener kind 2.
 */
public class CommonOrderTrackInfoActivity extends BelritoBaseActivity {

    /** The order to show, set by the order list before it opens this screen. */
    public static ApiModels.Order order;

    public TextView nameText;
    public TextView statusText;
    public TextView totalText;
    public TextView addressText;
    public RecyclerView itemsRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_order_track_info);
        nameText = findViewById(R.id.orderInfoNameTv);
        statusText = findViewById(R.id.orderInfoStatusTv);
        totalText = findViewById(R.id.orderInfoTotalTv);
        addressText = findViewById(R.id.orderInfoAddressTv);
        itemsRecyclerView = findViewById(R.id.orderInfoItemsRecyclerView);
        // The close listener is attached before the null check, so it is in place even on the path
        // that finishes at once.
        findViewById(R.id.orderInfoCloseIv).setOnClickListener(new SettingsClickListener(this, 2));
        // order is static and set by the opener; without it there is nothing to show.
        if (order == null) {
            finish();
            return;
        }
        // Two spaces separate name and date; a null date leaves only the name.
        nameText.setText(order.getName() + "  " + (order.getProcessedAt() == null ? "" : order.getProcessedAt()));
        // Each missing status becomes empty, so an order with only "PAID" reads "PAID / ".
        statusText.setText((order.getFinancialStatus() == null ? "" : order.getFinancialStatus()) + " / "
                + (order.getFulfillmentStatus() == null ? "" : order.getFulfillmentStatus()));
        ApiModels.Money total = order.getTotalPrice();
        // The amount and currency code are formatted together by AppUtils.formatPrice; a missing
        // total leaves the label blank.
        totalText.setText(total == null ? "" : AppUtils.formatPrice(total.getAmount(), total.getCurrencyCode()));
        ApiModels.Address address = order.getShippingAddress();
        addressText.setText(address == null ? "" : address.getName() + "\n" + address.getAddress1() + "\n"
                + address.getZip() + " " + address.getCity() + "\n" + address.getCountry());
        itemsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        itemsRecyclerView.setAdapter(new OrderDetailShopifyAdapter(this, order));
        View trackButton = findViewById(R.id.orderInfoTrackBtn);
        String statusUrl = order.getStatusUrl();
        // An empty or null status URL hides the button, so the listener below only runs when there
        // is a URL.
        trackButton.setVisibility(TextUtils.isEmpty(statusUrl) ? View.GONE : View.VISIBLE);
        trackButton.setOnClickListener(view -> {
            // The order is passed to the tracker cast as OrderDetails, along with the URL it
            // opens.
            AnalyticsTracker.getInstance().trackOrderShipmentTracked((ApiModels.OrderDetails) order, statusUrl);
            AppUtils.openLink(this, statusUrl, getString(R.string.order_track), null, null, null, null);
        });
    }
}
