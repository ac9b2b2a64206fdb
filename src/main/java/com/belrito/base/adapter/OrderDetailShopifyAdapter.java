/*
 * Shows one order's line items, taken once from the order's line-item edges in the constructor.
 * Each bind records the row's product id on its holder. A tap on the row shows a waiting dialog,
 * checks the local Realm store for that product, and posts a DialogTask with the dialog and the
 * result. That task handles closing the dialog and opening the product.
 */
package com.belrito.base.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;

import java.util.ArrayList;
import java.util.List;

import analytics2.AppSettings;
import analytics2.AppUtils;
import app.listeners2.DialogTask;
import io.realm.Realm;
import storefront.ApiModels;

/**
 * The line items of one order: title, quantity and price. A tap on an item whose product is still sold opens
 * that product (DialogTask kind 1 closes the waiting dialog first).
 */
public class OrderDetailShopifyAdapter extends RecyclerView.Adapter<OrderDetailShopifyAdapter.ViewHolder> {

    /**
     * Filled only in the constructor; a null order or missing edges give an empty list.
     */
    public final List<ApiModels.OrderLineItem> items = new ArrayList<>();
    public final Context context;

    public OrderDetailShopifyAdapter(Context context, ApiModels.Order order) {
        this.context = context;
        ApiModels.Connection lineItems = order == null ? null : order.getLineItems();
        if (lineItems != null && lineItems.getEdges() != null) {
            // The edges come untyped and each is cast to ApiModels.Edge before its node is taken.
            for (Object edge : lineItems.getEdges()) {
                items.add(((ApiModels.Edge) edge).getNode());
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_detail, parent, false), context);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ApiModels.OrderLineItem item = items.get(position);
        holder.titleText.setText(item.getTitle());
        holder.quantityText.setText(String.valueOf(item.getQuantity()));
        ApiModels.Money price = item.getDiscountedTotalPrice();
        // Shows the discounted total for the line, not a unit price. A null price leaves the text
        // empty.
        holder.priceText.setText(price == null ? "" : AppUtils.formatPrice(price.getAmount(), price.getCurrencyCode()));
        ApiModels.ProductVariant variant = item.getVariant();
        ApiModels.Node product = variant == null ? null : variant.getProduct();
        // Reduced to the numeric id that the local store is searched by. It is null when the line
        // has no variant or product.
        holder.productId = product == null ? null : AppUtils.getNumericId(product.getId());
        // The listener reads holder.productId when tapped, so it always uses the id of the latest
        // bind.
        holder.itemView.setOnClickListener(view -> holder.openProduct());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleText;
        public final TextView quantityText;
        public final TextView priceText;
        public final Context context;
        public String productId;

        public ViewHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;
            titleText = itemView.findViewById(R.id.orderDetailTitleTv);
            quantityText = itemView.findViewById(R.id.orderDetailQuantityTv);
            priceText = itemView.findViewById(R.id.orderDetailPriceTv);
        }

        /** Shows a waiting dialog, then opens the product when the store still has it. */
        public void openProduct() {
            AlertDialog dialog = new AlertDialog.Builder(context).setMessage(R.string.order_detail_opening_product).create();
            dialog.show();
            // Stays false when there is no product id; the Realm instance is closed by
            // try-with-resources.
            boolean found = false;
            if (!TextUtils.isEmpty(productId)) {
                try (Realm realm = Realm.getDefaultInstance()) {
                    found = AppSettings.findProduct(realm, productId) != null;
                }
            }
            // The lookup has already run on this thread. Posting to the row's view runs the
            // DialogTask on a later turn of the UI loop, after the dialog was shown.
            itemView.post(new DialogTask(this, dialog, found));
        }
    }
}
