/*
 * Lists the stores of a multi-store account by name, from the public stores list that the caller
 * fills. A tap on a row hands that store to CommonMultiStoreListActivity.selectStore. The adapter
 * neither loads nor changes the list, so the caller must notify it after replacing or changing
 * stores.
 */
package com.belrito.base.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;
import com.belrito.base.activity.CommonMultiStoreListActivity;

import java.util.ArrayList;
import java.util.List;

import io.swagger.client.model.MultiStoreDto;

/**
 * The stores of a multi-store account: name and country; a tap switches to the store.
 */
public class CommonMultiStoreListAdapter extends RecyclerView.Adapter<CommonMultiStoreListAdapter.StoreHolder> {

    public final CommonMultiStoreListActivity activity;
    /**
     * Replaced or filled by the caller; the adapter does not notify itself when this changes.
     */
    public List<MultiStoreDto> stores = new ArrayList<>();

    public CommonMultiStoreListAdapter(CommonMultiStoreListActivity activity) {
        this.activity = activity;
    }

    @Override
    public StoreHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reuses the search-suggestion row, whose root view StoreHolder treats as the text view.
        return new StoreHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_suggestion, parent, false));
    }

    @Override
    public void onBindViewHolder(StoreHolder holder, int position) {
        final MultiStoreDto store = stores.get(position);
        holder.nameText.setText(store.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.selectStore(store);
            }
        });
    }

    @Override
    public int getItemCount() {
        return stores.size();
    }

    public static class StoreHolder extends RecyclerView.ViewHolder {
        public final TextView nameText;

        public StoreHolder(View itemView) {
            super(itemView);
            // The whole row view is cast to TextView, so this layout's root must be a TextView or
            // the cast throws.
            nameText = (TextView) itemView;
        }
    }
}
