/*
 * Shows the basket's lines as rows, but the quantities and the set of lines come from the
 * application-wide basket map in BelritoApplication.instance, keyed by variant id. Each bind reads
 * that map. refresh() keeps the adapter's own copy of the rows in step with it. The row buttons do
 * not change the map themselves: each one calls CommonBasketActivity (changeQuantity, askQuantity,
 * removeItem) with the variant id. The activity must then call refresh() or setItems() so the rows
 * and the quantities the buttons use are redrawn.
 */
package com.belrito.base.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.view.BelritoTextView;

import java.util.ArrayList;
import java.util.List;

import analytics2.AppSettings;
import analytics2.AppUtils;
import com.bumptech.glide.Glide;
import model.BasketItem;
import model.ItemOption;
import model.ProductEntity;

/**
 * The basket's rows: one stored variant each, with its quantity from the basket. The minus and plus
 * buttons step the quantity, a tap on the quantity asks for any amount, and remove drops the line.
 */
public class BasketAdapter extends RecyclerView.Adapter<BasketAdapter.BasketViewHolder> {

    public final CommonBasketActivity activity;
    /**
     * Owned by the adapter: setItems copies the given rows in, so later changes to the caller's
     * list do not show here.
     */
    public final List<BasketItem> items = new ArrayList<>();

    public BasketAdapter(CommonBasketActivity activity) {
        this.activity = activity;
    }

    public void setItems(List<BasketItem> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        // Filters the new rows against the basket map at once. For example, three rows of which
        // one id is not in the map leave two rows.
        refresh();
    }

    /** Drops the rows whose variant left the basket and redraws the rest. */
    public void refresh() {
        // Walks backwards so that removing row i does not shift the rows still to be checked.
        for (int i = items.size() - 1; i >= 0; i--) {
            if (!BelritoApplication.instance.getBasketItems().containsKey(items.get(i).getId())) {
                items.remove(i);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Checks the adapter's rows, not the basket map, with a linear scan by variant id.
     */
    public boolean hasRow(String variantId) {
        for (BasketItem item : items) {
            if (item.getId().equals(variantId)) {
                return true;
            }
        }
        return false;
    }

    public int quantityOf(BasketItem item) {
        Integer quantity = BelritoApplication.instance.getBasketItems().get(item.getId());
        // An id missing from the map reads as 0 rather than unboxing null.
        return quantity == null ? 0 : quantity;
    }

    @Override
    public BasketViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BasketViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_basket, parent, false));
    }

    @Override
    public void onBindViewHolder(BasketViewHolder holder, int position) {
        final BasketItem item = items.get(position);
        final int quantity = quantityOf(item);
        // The line reads as the product's title over its option values (the variant's title repeats the values).
        ProductEntity product = AppSettings.getProduct(item.getId());
        holder.titleTv.setText(product != null ? product.getTitle() : item.getTitle());
        StringBuilder options = new StringBuilder();
        if (item.getOptions() != null) {
            for (ItemOption option : item.getOptions()) {
                if (options.length() > 0) {
                    options.append(" / ");
                }
                // Values are joined in the order given, for example "Red" and "M" give "Red / M".
                // With no options, the view is hidden.
                options.append(option.getValue());
            }
        }
        holder.optionsTv.setText(options);
        holder.optionsTv.setVisibility(options.length() > 0 ? View.VISIBLE : View.GONE);
        // The row shows the line total, not the unit price: a unit price of 12.5 at quantity 3
        // shows 37.5 in the item's currency. A null price counts as 0.
        double price = item.getPrice() == null ? 0 : item.getPrice();
        holder.priceTv.setText(AppUtils.formatPrice(price * quantity, item.getCurrency()));
        holder.quantityTv.setText(String.valueOf(quantity));
        if (!TextUtils.isEmpty(item.getImageUrl())) {
            Glide.with(activity).load(item.getImageUrl()).into(holder.imageView);
        }
        // The quantity is captured at bind time, so each press steps from the value last drawn. At
        // quantity 1, minus asks for 0, and it is the activity that decides what 0 means.
        holder.minusBtn.setOnClickListener(v -> activity.changeQuantity(item.getId(), quantity - 1));
        holder.plusBtn.setOnClickListener(v -> activity.changeQuantity(item.getId(), quantity + 1));
        holder.quantityTv.setOnClickListener(v -> activity.askQuantity(item.getId()));
        holder.removeBtn.setOnClickListener(v -> activity.removeItem(item.getId()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class BasketViewHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;
        public final BelritoTextView titleTv;
        public final BelritoTextView optionsTv;
        public final BelritoTextView priceTv;
        public final BelritoTextView quantityTv;
        public final BelritoTextView minusBtn;
        public final BelritoTextView plusBtn;
        public final BelritoTextView removeBtn;

        public BasketViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.basketItemIv);
            titleTv = view.findViewById(R.id.basketItemTitleTv);
            optionsTv = view.findViewById(R.id.basketItemOptionsTv);
            priceTv = view.findViewById(R.id.basketItemPriceTv);
            quantityTv = view.findViewById(R.id.basketItemQuantityTv);
            minusBtn = view.findViewById(R.id.basketItemMinusBtn);
            plusBtn = view.findViewById(R.id.basketItemPlusBtn);
            removeBtn = view.findViewById(R.id.basketItemRemoveBtn);
        }
    }
}
