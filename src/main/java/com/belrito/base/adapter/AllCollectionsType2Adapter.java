package com.belrito.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;

import java.util.ArrayList;
import java.util.List;

import app.model.CategoryModel;

/**
 * The shop's collections in the second list layout (a grid of the same rows); a tap opens the collection's
 * product list. {@link #updateItems(List, int)} shows the collections loaded so far.
 */
public class AllCollectionsType2Adapter extends RecyclerView.Adapter<AllCollectionsType1Adapter.CollectionHolder> {

    public final Context context;
    public final ArrayList<CategoryModel> items = new ArrayList<>();

    public AllCollectionsType2Adapter(Context context) {
        this.context = context;
    }

    public void updateItems(List<CategoryModel> collections, int page) {
        items.clear();
        if (collections != null) {
            items.addAll(collections);
        }
        notifyDataSetChanged();
    }

    @Override
    public AllCollectionsType1Adapter.CollectionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AllCollectionsType1Adapter.CollectionHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collection, parent, false));
    }

    @Override
    public void onBindViewHolder(AllCollectionsType1Adapter.CollectionHolder holder, int position) {
        AllCollectionsType1Adapter.bind(context, holder, items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
