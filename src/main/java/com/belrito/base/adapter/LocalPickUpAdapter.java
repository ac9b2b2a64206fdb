/*
 * Lists pick-up locations with a radio mark on the chosen one. The chosen location is not held
 * here. A tap stores it through AppUtils.setSelectedPickUp, and every bind compares the row's
 * handle with AppUtils.getSelectedPickUpHandle. So the selection survives the adapter, and one
 * full redraw moves the mark.
 */
package com.belrito.base.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;
import com.belrito.base.view.BelritoTextView;

import java.util.ArrayList;
import java.util.List;

import analytics2.AppUtils;
import models.PickupLocation;

/**
 * The local pick-up locations of the checkout, one row each with its name, address and radio; a
 * tap keeps the location as the chosen pick-up.
 */
public class LocalPickUpAdapter extends RecyclerView.Adapter<LocalPickUpAdapter.PickUpViewHolder> {
    public final Context context;
    public final WebView webView;
    public List<PickupLocation> locations;

    public LocalPickUpAdapter(Context context, List<PickupLocation> locations, WebView webView) {
        this.context = context;
        // A null list becomes an empty one, so binding and counting work with no locations.
        this.locations = locations != null ? locations : new ArrayList<>();
        this.webView = webView;
    }

    public static class PickUpViewHolder extends RecyclerView.ViewHolder {
        public final ImageView radio;
        public final BelritoTextView text;

        public PickUpViewHolder(View view) {
            super(view);
            radio = view.findViewById(R.id.addressRadioIv);
            text = view.findViewById(R.id.addressTextTv);
        }
    }

    @Override
    public PickUpViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PickUpViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address, parent, false));
    }

    @Override
    public void onBindViewHolder(PickUpViewHolder holder, int position) {
        PickupLocation location = locations.get(position);
        // With an empty address only the name is shown; otherwise the address follows on a second
        // line.
        holder.text.setText(location.getName() + (TextUtils.isEmpty(location.getAddress()) ? "" : "\n" + location.getAddress()));
        // Matching is by handle, so a location whose handle is null is never shown as chosen.
        boolean chosen = location.getHandle() != null && location.getHandle().equals(AppUtils.getSelectedPickUpHandle());
        // A null drawable clears the mark on recycled rows that showed a previous choice.
        holder.radio.setImageDrawable(chosen ? context.getResources().getDrawable(R.drawable.selected, null) : null);
        holder.itemView.setOnClickListener(v -> {
            AppUtils.setSelectedPickUp(location);
            // All rows are redrawn because the row that lost the mark is not known here.
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        // Guards against locations being set to null later through the public field.
        return locations == null ? 0 : locations.size();
    }
}
