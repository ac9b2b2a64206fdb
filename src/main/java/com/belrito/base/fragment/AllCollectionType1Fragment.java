/*
 * Shows the shop's collections in a vertical list. onCreateView inflates the layout, reads the
 * "type" argument and sets up the loading views, a LinearLayoutManager and the adapter. It then
 * starts ShopManager.fetchCollectionList with a CollectionLoadListener that holds this fragment,
 * the collections list and the adapter. The same collections list is passed to both the listener
 * and the fetch call, so they share it.
 */
package com.belrito.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;
import com.belrito.base.adapter.AllCollectionsType1Adapter;

import java.util.ArrayList;

import app.model.CategoryModel;
import app.shopify.ShopManager;
import app.ui.callbacks.CollectionLoadListener;
import loading.Callback;
import loading.CallbackImpl;

/**
 * The shop's collections as rows (the "all collections" menu page, first list layout): the storefront's
 * collections are loaded page after page into {@code collections}, then CollectionLoadListener shows them.
 * Arguments: type (the list layout), title.
 */
public class AllCollectionType1Fragment extends BaseFragment {

    public RelativeLayout loadingLayout;
    public Callback loadingCallback;
    public int page;
    public String collectionType;
    public final ArrayList<CategoryModel> collections = new ArrayList<>();
    public RecyclerView recyclerView;
    public AllCollectionsType1Adapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_collection, container, false);
        // Without arguments, collectionType stays null rather than failing.
        collectionType = getArguments() != null ? getArguments().getString("type") : null;
        loadingLayout = view.findViewById(R.id.collectionsLoadingLy);
        loadingCallback = new CallbackImpl(view.findViewById(R.id.collectionsPlaceholderLy));
        recyclerView = view.findViewById(R.id.collectionsRv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getSafeContext()));
        adapter = new AllCollectionsType1Adapter(getSafeContext());
        recyclerView.setAdapter(adapter);
        // The fragment object can outlive its view, so onCreateView may run again on the same
        // instance. Resetting page and clearing the list here keeps a new load from appending to
        // rows left by an earlier one.
        page = 0;
        collections.clear();
        // The first argument after the context is null here. The list is passed both to the
        // listener and as the fetch target, so the listener sees the rows the fetch adds.
        ShopManager.fetchCollectionList(getSafeContext(), null, new CollectionLoadListener(this, collections, adapter), collections);
        return view;
    }
}
