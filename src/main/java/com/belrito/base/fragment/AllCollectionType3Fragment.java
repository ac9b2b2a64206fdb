/*
 * Builds the third collection layout for a menu entry. onCreateView reads menuId, title and
 * categoryId, then sets up a progress view, a ListLoadingPlaceholder and a vertical list with its
 * adapter. It starts ShopManager.fetchCollectionList with an inline BooleanListener. Each result
 * that listener receives is posted as an AllCollectionType3Refresh runnable to the main thread,
 * carrying this fragment, the success flag, the shared collections list and the adapter.
 */
package com.belrito.base.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;
import com.belrito.base.adapter.AllCollectionsType3Adapter;

import java.util.ArrayList;

import analytics2.BooleanListener;
import app.model.CategoryModel;
import app.shopify.ShopManager;
import app.ui.callbacks.AllCollectionType3Refresh;
import placeholders.ListLoadingPlaceholder;

/**
 * The collections of a menu entry, third list layout. The storefront's collections are loaded page after page (and stored), then the rows of the menu entry are
 * shown. Arguments: menuId, title, categoryId.
 */
public class AllCollectionType3Fragment extends BaseFragment {

    public View progressLayout;
    public Object loadingPlaceholder;
    public int page;
    public String menuId;
    public String menuTitle;
    public String categoryId;
    public final ArrayList<CategoryModel> collections = new ArrayList<>();
    public RecyclerView recyclerView;
    public AllCollectionsType3Adapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_collection, container, false);
        // Without arguments, an empty Bundle makes the three fields null rather than throwing.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        menuId = args.getString("menuId");
        menuTitle = args.getString("title");
        categoryId = args.getString("categoryId");
        progressLayout = view.findViewById(R.id.collectionsLoadingLy);
        loadingPlaceholder = new ListLoadingPlaceholder(view.findViewById(R.id.collectionsPlaceholderLy));
        recyclerView = view.findViewById(R.id.collectionsRv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getSafeContext()));
        adapter = new AllCollectionsType3Adapter(getSafeContext());
        recyclerView.setAdapter(adapter);
        // Reset because the same fragment instance can recreate its view; clearing prevents
        // earlier rows from staying in the list.
        page = 0;
        collections.clear();
        // The anonymous listener needs this fragment; inside it, "this" would refer to the
        // listener itself.
        final AllCollectionType3Fragment fragment = this;
        // The page result is handed to AllCollectionType3Refresh on the main looper.
        ShopManager.fetchCollectionList(getSafeContext(), null, new BooleanListener() {
            @Override
            public void onResult(boolean success) {
                // A Handler on the main looper runs the refresh on the UI thread whatever thread
                // delivers the result, since Android views may only be touched there. A new
                // Handler is made for each result.
                new Handler(Looper.getMainLooper()).post(new AllCollectionType3Refresh(fragment, success, collections, adapter));
            }
        }, collections);
        return view;
    }
}
