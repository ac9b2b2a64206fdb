/*
 * Builds the fourth collection layout for a menu entry. onCreateView reads menuId, title and
 * categoryId, then sets up a progress view, a ListLoadingPlaceholder and a vertical list with its
 * adapter. It starts ShopManager.fetchCollectionList with an AllCollectionType4Callback that holds
 * this fragment, the shared collections list and the adapter.
 */
package com.belrito.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;
import com.belrito.base.adapter.AllCollectionsType4Adapter;

import java.util.ArrayList;

import app.model.CategoryModel;
import app.shopify.ShopManager;
import app.ui.callbacks.AllCollectionType4Callback;
import placeholders.ListLoadingPlaceholder;

/**
 * The collections of a menu entry, fourth list layout. The storefront's collections are loaded page after page (and stored), then the rows of the menu entry are
 * shown. Arguments: menuId, title, categoryId.
 */
public class AllCollectionType4Fragment extends BaseFragment {

    public View progressLayout;
    public Object loadingPlaceholder;
    public int page;
    public String menuId;
    public String menuTitle;
    public String categoryId;
    public final ArrayList<CategoryModel> collections = new ArrayList<>();
    public RecyclerView recyclerView;
    public AllCollectionsType4Adapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_collection, container, false);
        // A missing arguments Bundle is replaced by an empty one, so the fields below come out
        // null instead of throwing.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        menuId = args.getString("menuId");
        menuTitle = args.getString("title");
        categoryId = args.getString("categoryId");
        progressLayout = view.findViewById(R.id.collectionsLoadingLy);
        loadingPlaceholder = new ListLoadingPlaceholder(view.findViewById(R.id.collectionsPlaceholderLy));
        recyclerView = view.findViewById(R.id.collectionsRv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getSafeContext()));
        adapter = new AllCollectionsType4Adapter(getSafeContext());
        recyclerView.setAdapter(adapter);
        // Reset because onCreateView can run again on the same fragment instance; without the
        // clear, old collections would sit beside new ones.
        page = 0;
        collections.clear();
        // The fetch fills the same collections list the callback was given, so the callback sees
        // the loaded rows.
        ShopManager.fetchCollectionList(getSafeContext(), null, new AllCollectionType4Callback(this, collections, adapter), collections);
        return view;
    }
}
