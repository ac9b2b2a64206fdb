/*
 * Lists the customer's orders from a list that may hold edges or bare orders; edges are unwrapped
 * to their nodes in the constructor. Each bind attaches an ActionClickListener (kind 1) to the row
 * and a ReorderClickListener (kind 1) to the reorder button, both given this adapter and the
 * order. openOrderDetail hands the order to CommonOrderTrackInfoActivity through a static field
 * before starting it.
 */
package com.belrito.base.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;
import com.belrito.base.activity.CommonOrderTrackInfoActivity;

import java.util.ArrayList;
import java.util.List;

import analytics2.AppUtils;
import app.listeners2.ActionClickListener;
import app.variant.ReorderClickListener;
import storefront.ApiModels;

/**
 * The customer's orders: number, date, status and total; a row opens the order (ActionClickListener kind 1,
 * openOrderDetail), its reorder button puts the order's items in the basket again (ReorderClickListener).
 */
public class OrderShopifyAdapter extends RecyclerView.Adapter<OrderShopifyAdapter.ViewHolder> {

    /**
     * Typed as Object because the constructor accepts edges or orders; onBindViewHolder casts each
     * element to ApiModels.Order.
     */
    public final List<Object> orders = new ArrayList<>();
    public final Activity activity;
    /** Told when an order is opened; may be null. */
    public final Object callback;
    /** Shown while a reorder rebuilds the basket: the order list's loading layout, found once the list shows. */
    public View loadingView;

    /**
     * Takes a raw list; any element that is not an ApiModels.Edge is stored as it is.
     */
    public OrderShopifyAdapter(List orders, Activity activity, Object callback) {
        if (orders != null) {
            for (Object order : orders) {
                this.orders.add(order instanceof ApiModels.Edge ? ((ApiModels.Edge) order).getNode() : order);
            }
        }
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ApiModels.Order order = (ApiModels.Order) orders.get(position);
        // Looked up on the first bind with an activity; with a null activity it stays null.
        if (loadingView == null && activity != null) {
            loadingView = activity.findViewById(R.id.orderLoadingLayout);
        }
        holder.nameText.setText(order.getName());
        holder.dateText.setText(order.getProcessedAt());
        // The fulfilment status is shown when present, otherwise the financial status.
        holder.statusText.setText(order.getFulfillmentStatus() == null ? order.getFinancialStatus() : order.getFulfillmentStatus());
        ApiModels.Money total = order.getTotalPrice();
        holder.totalText.setText(total == null ? "" : AppUtils.formatPrice(total.getAmount(), total.getCurrencyCode()));
        // New listeners are made on every bind, so they always carry the order now shown in this
        // row.
        holder.itemView.setOnClickListener(new ActionClickListener(this, order, 1));
        holder.reorderButton.setOnClickListener(new ReorderClickListener(this, order, 1));
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    /** Opens the order's detail: its items, address and tracking. */
    public void openOrderDetail(ApiModels.Order order) {
        // The order is passed through a static field rather than the intent. It must be set before
        // the activity starts, and it is shared by every user of that activity.
        CommonOrderTrackInfoActivity.order = order;
        activity.startActivity(new Intent(activity, CommonOrderTrackInfoActivity.class));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameText;
        public final TextView dateText;
        public final TextView statusText;
        public final TextView totalText;
        public final View reorderButton;

        public ViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.orderNameTv);
            dateText = itemView.findViewById(R.id.orderDateTv);
            statusText = itemView.findViewById(R.id.orderStatusTv);
            totalText = itemView.findViewById(R.id.orderTotalTv);
            reorderButton = itemView.findViewById(R.id.orderReorderBtn);
        }
    }
}
