/*
 * Copies the shipping rates of the app's current checkout into a list owned by the adapter, and
 * marks the checkout's current shipping line as the chosen rate. Each row shows the rate's title
 * and price. A row tap goes to ShippingRateClickListener with the adapter, the holder and the
 * position. The button goes to ClickHandler with code 0. With no checkout, no rates object or a
 * null rate list, the list is empty and no row is marked.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.view.BelritoTextView;

import java.util.ArrayList;
import java.util.List;

import app.listeners2.ClickHandler;
import app.listeners2.ShippingRateClickListener;
import storefront.ApiModels;

/**
 * The shipping rates the checkout offers for its address; a tap chooses one and the button
 * returns it (result 500, extra "shipppingRate").
 */
public class CommonSelectShippingActivity extends BelritoBaseActivity {
    public ApiModels.ShippingOption selectedShippingRate;
    public ShippingRateAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_shipping);
        // Kept non-null, so the adapter always has a list, even an empty one.
        List<ApiModels.ShippingOption> rates = new ArrayList<>();
        ApiModels.Checkout checkout = BelritoApplication.instance.checkout;
        if (checkout != null && checkout.getAvailableShippingRates() != null) {
            ApiModels.AvailableShippingRates available = checkout.getAvailableShippingRates();
            List<ApiModels.ShippingOption> offered = available.getShippingRates();
            if (offered != null) {
                rates.addAll(offered);
            }
            // Set only when the checkout has a rates object; otherwise it stays null and no row
            // shows the icon.
            selectedShippingRate = checkout.getShippingLine();
        }
        RecyclerView recycler = findViewById(R.id.selectShippingRv);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ShippingRateAdapter(this, rates);
        recycler.setAdapter(adapter);
        findViewById(R.id.selectShippingBtn).setOnClickListener(new ClickHandler(this, 0));
        findViewById(R.id.selectShippingBackIv).setOnClickListener(v -> onBackPressed());
    }

    /** The rates, one row each with its title, price and selection icon. */
    public static class ShippingRateAdapter extends RecyclerView.Adapter<ShippingRateAdapter.ShippingRateViewHolder> {
        public final CommonSelectShippingActivity activity;
        public final List<ApiModels.ShippingOption> rates;

        public ShippingRateAdapter(CommonSelectShippingActivity activity, List<ApiModels.ShippingOption> rates) {
            this.activity = activity;
            this.rates = rates;
        }

        public static class ShippingRateViewHolder extends RecyclerView.ViewHolder {
            public final ImageView selectionIcon;
            public final BelritoTextView text;

            public ShippingRateViewHolder(View view) {
                super(view);
                // The row reuses the address item layout and its ids.
                selectionIcon = view.findViewById(R.id.addressRadioIv);
                text = view.findViewById(R.id.addressTextTv);
            }
        }

        @Override
        public ShippingRateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ShippingRateViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address, parent, false));
        }

        @Override
        public void onBindViewHolder(ShippingRateViewHolder holder, int position) {
            ApiModels.ShippingOption rate = rates.get(position);
            ApiModels.Money price = rate.getPrice();
            // The title is read by its generic key. A missing title or price drops that part of
            // the text. Example: title "Standard" and price 4.99 USD give "Standard  4.99 USD",
            // with two spaces between them.
            Object title = rate.get("title");
            holder.text.setText((title != null ? title + "  " : "") + (price != null ? price.getAmount() + " " + price.getCurrencyCode() : ""));
            // Compared by string form rather than by identity, so the checkout's shipping line and
            // a listed rate count as the same when their strings match, even as different objects.
            boolean chosen = activity.selectedShippingRate != null
                    && String.valueOf(activity.selectedShippingRate).equals(String.valueOf(rate));
            // Setting null clears the icon that a recycled holder may still show from an earlier
            // row.
            holder.selectionIcon.setImageDrawable(chosen ? activity.getResources().getDrawable(R.drawable.selected, activity.getTheme()) : null);
            // A new listener is made on each bind and carries the position at bind time.
            holder.itemView.setOnClickListener(new ShippingRateClickListener(this, holder, position));
        }

        @Override
        public int getItemCount() {
            return rates.size();
        }
    }
}
