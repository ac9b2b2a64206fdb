/*
 * Shows one filter's values as checkbox rows in a RecyclerView, reading the filter type and the
 * chosen list from the owning FilterTypeFragment. Each bind turns the value into a FilterItem
 * through FilterUtils and checks the row when FilterUtils.contains finds that item in
 * fragment.chosen(). It also wires a click that passes the item to fragment.onToggle and then
 * redraws every row.
 */
package com.belrito.base.fragment.filters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;

import java.util.ArrayList;
import java.util.List;

import app.filters.FilterItem;
import app.filters.FilterUtils;
import storefront.ApiModels;

/**
 * The values of one filter as check rows ("label (count)"), checked when the value is among chosen;
 * a tap hands the value to the fragment's onToggle.
 */
public class FilterValueAdapter extends RecyclerView.Adapter<FilterValueAdapter.ValueHolder> {

    public final FilterTypeFragment fragment;
    public final List<ApiModels.FilterValue> values = new ArrayList<>();

    /**
     * Copies the given values into this adapter's own list, so later changes to the caller's list
     * do not change the rows; a null list gives no rows.
     */
    public FilterValueAdapter(FilterTypeFragment fragment, List<? extends ApiModels.FilterValue> values) {
        this.fragment = fragment;
        if (values != null) {
            this.values.addAll(values);
        }
    }

    @Override
    public ValueHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ValueHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter_value, parent, false));
    }

    @Override
    public void onBindViewHolder(ValueHolder holder, int position) {
        ApiModels.FilterValue value = values.get(position);
        final FilterItem item = FilterUtils.toFilterItem(fragment.filterType, value);
        // A value labelled "Red" with count 12 reads "Red (12)"; a null count leaves just "Red".
        holder.checkBox.setText(value.getLabel() + (value.getCount() != null ? " (" + value.getCount() + ")" : ""));
        holder.checkBox.setChecked(FilterUtils.contains(fragment.chosen(), item));
        // Holders are reused, so the listener is set again on every bind to capture this row's
        // item.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.onToggle(v, item);
                // Redraws all rows so each checkbox again matches the fragment's chosen list after
                // the toggle.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return values.size();
    }

    public static class ValueHolder extends RecyclerView.ViewHolder {
        public final CheckBox checkBox;

        public ValueHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.filterValueCheck);
        }
    }
}
