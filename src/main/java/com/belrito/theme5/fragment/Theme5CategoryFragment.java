package com.belrito.theme5.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.activity.CommonFiltersActivity;
import com.belrito.base.fragment.BaseListFragment;
import com.belrito.theme5.adapter.Theme5ItemListAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import analytics2.AppSettings;
import analytics2.AppUtils;
import analytics2.ProductsListener;
import app.events.ProductEventSource;
import app.filters.FilterItem;
import app.listeners2.ClickHandler;
import app.listeners2.SwitchClickListener2;
import app.model.CategoryModel;
import app.shopify.ShopManager;
import app.tasks.AsyncActionTask;
import app.ui.callbacks.FragmentClickListener;
import app.ui.callbacks.ListLoadCallback;
import io.realm.Realm;
import listener.RefreshListenerImpl;
import loader.LoaderImpl;
import model.FeatureFlags;
import model.ProductEntity;
import model.SortOption;
import storefront.ApiModels;
import themeevents.ProductEventData;

/**
 * Theme 5's product list of a collection (of all products for "all"): a page of the collection's products in the
 * chosen sort, the next page when the list is scrolled to its end (RefreshListenerImpl), the sort choice, and the
 * filter button when the shop filters (CommonFiltersActivity; its choice reloads the list). A page's result is
 * applied by AsyncActionTask. With the search integration on (searchspring), a collection's list comes from it
 * instead (BaseListFragment's ListLoadCallback path).
 * Arguments: categoryId, the sort as sortKey (a SortOption), from and showcaseId; a menu entry's type FAVORITES or
 * RECENTLY_VIEWED lists the products the customer hearted or viewed last, as the device keeps them.
 */
public class Theme5CategoryFragment extends BaseListFragment implements ProductsListener, RefreshListenerImpl.PageRequest {

    public static final String TAG = "Theme5CategoryFragment";

    /** ClickHandler's kind for the sort button, FragmentClickListener's for the retry button. */
    private static final int SORT_CLICK = 2;
    private static final int RETRY_CLICK = 1;
    /** SwitchClickListener2's kind for a sort row (its default branch). */
    private static final int SORT_ROW_CLICK = 3;
    /** The request of the filter screen. */
    private static final int FILTER_REQUEST = 100;

    /** The sorts offered, in the order of the titles of R.array.category_sort_list. */
    private static final ApiModels.ProductSortKey[] SORT_KEYS = {
            ApiModels.ProductSortKey.COLLECTION_DEFAULT, ApiModels.ProductSortKey.BEST_SELLING,
            ApiModels.ProductSortKey.CREATED, ApiModels.ProductSortKey.PRICE, ApiModels.ProductSortKey.PRICE,
            ApiModels.ProductSortKey.TITLE, ApiModels.ProductSortKey.TITLE};
    private static final boolean[] SORT_REVERSE = {false, false, true, false, true, false, true};

    /** The storefront id of the collection whose products are listed. */
    public String collectionId;
    public String from;
    /** The menu entry's type. */
    public String listType;

    /** The collection's filters from the last page, shown on the filter button. */
    public List optionList;
    public TextView optionTextView;
    public TextView sortTextView;
    public View progressView;
    public Object loader;
    public View contentLayout;
    public View emptyView;
    /** What the filter screen narrows: the collection; the filter button shows when it is set. */
    public String filterValue;
    public View filterView;
    /** The filter values chosen on the filter screen; every page is asked with them. */
    public ArrayList<FilterItem> selectedFilters = new ArrayList<>();
    /** The cursor after the last page shown; null before the first page. */
    public String nextPage;
    public Object refreshListener;
    public AlertDialog sortDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_theme5_category, container, false);
        Context context = getSafeContext();
        sortTextView = view.findViewById(R.id.sortTv);
        optionTextView = view.findViewById(R.id.filterTv);
        filterView = optionTextView;
        contentLayout = view.findViewById(R.id.contentLy);
        recyclerView = view.findViewById(R.id.productsRv);
        emptyView = view.findViewById(R.id.emptyLy);
        progressView = view.findViewById(R.id.pagingPb);
        loader = new LoaderImpl(view.findViewById(R.id.loaderLy));

        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        categoryId = args.getString("categoryId");
        from = args.getString("from");
        listType = args.getString("type");
        Serializable sort = args.getSerializable("sortKey");
        if (sort instanceof SortOption) {
            sortOption = (SortOption) sort;
        }
        collectionId = collectionIdOf(categoryId);
        filterValue = collectionId;
        if (sortOption != null && !TextUtils.isEmpty(sortOption.title)) {
            sortTextView.setText(sortOption.title);
        }

        adapter = new Theme5ItemListAdapter(context, null, "category");
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        recyclerView.setAdapter(adapter);
        RefreshListenerImpl paging = new RefreshListenerImpl(this);
        refreshListener = paging;
        recyclerView.addOnScrollListener(paging);

        sortTextView.setOnClickListener(new ClickHandler(this, SORT_CLICK));
        filterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFilters();
            }
        });
        view.findViewById(R.id.retryTv).setOnClickListener(new FragmentClickListener(this, RETRY_CLICK));
        nextPage = null;
        pageNumber = 0;
        hasMore = null;
        loadPage();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * The storefront id of the category: its stored collection id when the category is stored, else the id as
     * given, a plain number made a collection id. Null for all products.
     */
    private static String collectionIdOf(String categoryId) {
        if (TextUtils.isEmpty(categoryId) || "all".equals(categoryId)) {
            return null;
        }
        Realm realm = Realm.getDefaultInstance();
        String id;
        try {
            CategoryModel category = AppSettings.findCategory(realm, categoryId);
            id = category != null && !TextUtils.isEmpty(category.getShopifyCollectionId())
                    ? category.getShopifyCollectionId() : categoryId;
        } finally {
            realm.close();
        }
        return TextUtils.isDigitsOnly(id) ? "gid://shopify/Collection/" + id : id;
    }

    /** Asks for the page after nextPage (the first page when it is null) in the chosen sort. */
    public void loadPage() {
        Activity activity = getHostActivity();
        if (activity == null) {
            return;
        }
        if (nextPage != null && progressView != null) {
            progressView.setVisibility(View.VISIBLE);
        }
        if ("FAVORITES".equals(listType) || "RECENTLY_VIEWED".equals(listType)) {
            // One page (page 1) of the stored products, in the order they are kept: there is nothing to sort.
            sortTextView.setVisibility(View.GONE);
            List<ProductEntity> stored = "FAVORITES".equals(listType) ? AppSettings.getFavoriteProducts(Realm.getDefaultInstance())
                    : BelritoApplication.instance.getRecentlyViewedProducts();
            onProductsLoaded(new ArrayList<>(stored), "1", stored.size(), false, null, 0);
        } else if (collectionId != null && FeatureFlags.isSearchSpringEnabled()) {
            // The collections are loaded (and kept) first; ListLoadCallback then asks the integration for the page.
            if (loader instanceof LoaderImpl) {
                ((LoaderImpl) loader).hide();
            }
            ShopManager.fetchCollectionList(activity, null, new ListLoadCallback(this, progressView, true), new ArrayList<>());
        } else if (collectionId == null) {
            ShopManager.searchProducts(activity, nextPage, sortOption, this, null);
        } else {
            ShopManager.loadCollectionProducts(activity, nextPage, collectionId, this, sortOption, null, selectedFilters);
        }
    }

    /** A page arrived (a null list when it failed): AsyncActionTask applies it on the UI thread. */
    @Override
    public void onProductsLoaded(List<ProductEntity> result, String cursor, Integer count, Boolean more,
                                 List<ApiModels.Filter> filters, int totalCount) {
        Activity activity = getHostActivity();
        if (activity != null) {
            activity.runOnUiThread(new AsyncActionTask(this, filters, result, more, cursor));
        }
    }

    @Override
    public boolean hasNextPage() {
        return Boolean.TRUE.equals(hasMore) && nextPage != null;
    }

    @Override
    public void loadNextPage() {
        loadPage();
    }

    /** Loads the list again from its first page (after a failure, or in another sort or filter). */
    public void refresh() {
        nextPage = null;
        pageNumber = 0;
        hasMore = null;
        if (adapter instanceof Theme5ItemListAdapter) {
            ((Theme5ItemListAdapter) adapter).clearItems();
        }
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        if (contentLayout != null) {
            contentLayout.setVisibility(View.VISIBLE);
        }
        if (loader instanceof LoaderImpl) {
            ((LoaderImpl) loader).show();
        }
        if (refreshListener instanceof RefreshListenerImpl) {
            ((RefreshListenerImpl) refreshListener).notifyLoaded(false);
        }
        loadPage();
    }

    /** The filter button, with the number of values chosen: shown while the collection has filters to offer. */
    public void bindOptions(TextView textView) {
        textView.setText(getString(R.string.search_filter_text_filter)
                + (selectedFilters.isEmpty() ? "" : " (" + selectedFilters.size() + ")"));
        textView.setVisibility(optionList != null && !optionList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** The filter button: the filter screen, with the collection, its filters, the choice so far and its highest price. */
    public void openFilters() {
        Intent intent = new Intent(getSafeContext(), CommonFiltersActivity.class);
        intent.putExtra("categoryId", collectionId);
        intent.putExtra("selectedFilterList", selectedFilters);
        if (optionList != null) {
            intent.putExtra("allShopifyFilterList", new ArrayList<>(optionList));
            intent.putExtra("maxValue", AppUtils.calculateMaxValue(optionList));
        }
        if (sortOption != null) {
            intent.putExtra("selectedSortKey", sortOption);
        }
        startActivityForResult(intent, FILTER_REQUEST);
    }

    /** The filter screen's choice: the list is loaded again with it. */
    @Override
    @SuppressWarnings("unchecked")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == FILTER_REQUEST && resultCode == Activity.RESULT_OK && data != null
                && data.getSerializableExtra("selectedFilterList") != null) {
            selectedFilters = (ArrayList<FilterItem>) data.getSerializableExtra("selectedFilterList");
            bindOptions(optionTextView);
            refresh();
        }
    }

    /** The sort button: a dialog of the sorts; choosing one (SwitchClickListener2) posts it as a ProductEventData. */
    public void handleClick() {
        Context context = getSafeContext();
        String[] titles = getResources().getStringArray(R.array.category_sort_list);
        LinearLayout rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < titles.length && i < SORT_KEYS.length; i++) {
            SortOption option = new SortOption(titles[i]);
            option.sortKey = SORT_KEYS[i];
            option.reverse = SORT_REVERSE[i];
            final ProductEventSource source = new ProductEventSource();
            source.item = option;
            TextView row = new TextView(context);
            row.setText(titles[i]);
            row.setPadding(padding, padding, padding, padding);
            row.setOnClickListener(new SwitchClickListener2(source, SORT_ROW_CLICK));
            rows.addView(row);
        }
        sortDialog = new AlertDialog.Builder(context).setTitle(R.string.category_sort_title).setView(rows).create();
        sortDialog.show();
    }

    /** A sort was chosen: the list is loaded again in it. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSortChosen(ProductEventData event) {
        if (!(event.item instanceof SortOption)) {
            return;
        }
        if (sortDialog != null) {
            sortDialog.dismiss();
        }
        sortOption = (SortOption) event.item;
        sortOption.setSelected(true);
        if (sortTextView != null) {
            sortTextView.setText(sortOption.title);
        }
        refresh();
    }
}
