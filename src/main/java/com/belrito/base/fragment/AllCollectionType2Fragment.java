/*
 * Shows the shop's collections in a two-column grid. onCreateView sets up the loading views, a
 * GridLayoutManager and the adapter. It then starts ShopManager.fetchCollectionList with a
 * CollectionType2Listener holding this fragment, the shared collections list and the adapter.
 * Unlike the first layout, no arguments are read.
 */
package com.belrito.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;
import com.belrito.base.adapter.AllCollectionsType2Adapter;

import java.util.ArrayList;

import app.model.CategoryModel;
import app.shopify.ShopManager;
import app.ui.callbacks.CollectionType2Listener;
import loading.Callback;
import loading.CallbackImpl;

/**
 * The shop's collections as a grid (the "all collections" menu page, second list layout): the storefront's
 * collections are loaded page after page into {@code collections}, then CollectionType2Listener shows them.
 */
public class AllCollectionType2Fragment extends BaseFragment {

    public RelativeLayout loadingLayout;
    public Callback loadingCallback;
    public int page;
    public final ArrayList<CategoryModel> collections = new ArrayList<>();
    public RecyclerView recyclerView;
    public AllCollectionsType2Adapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_collection, container, false);
        loadingLayout = view.findViewById(R.id.collectionsLoadingLy);
        loadingCallback = new CallbackImpl(view.findViewById(R.id.collectionsPlaceholderLy));
        recyclerView = view.findViewById(R.id.collectionsRv);
        // A span count of 2 lays the collections out two to a row.
        recyclerView.setLayoutManager(new GridLayoutManager(getSafeContext(), 2));
        adapter = new AllCollectionsType2Adapter(getSafeContext());
        recyclerView.setAdapter(adapter);
        // Reset on each view creation, because the same fragment instance can rebuild its view and
        // would otherwise keep the earlier rows in the list.
        page = 0;
        collections.clear();
        // The same collections list is given to the callback and to the fetch, so the callback
        // reads what the fetch has stored.
        ShopManager.fetchCollectionList(getSafeContext(), null, new CollectionType2Listener(this, collections, adapter), collections);
        return view;
    }
}
