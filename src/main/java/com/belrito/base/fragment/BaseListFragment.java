package com.belrito.base.fragment;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;

import model.SortOption;

/**
 * Base of the product-list screens. It holds the paging state of one category's product list: the
 * callbacks in app.ui.callbacks (ListLoadCallback, ListRequestCallback, ListResultRunnable,
 * ListItemsCallback, ListUpdateRunnable) read the request parameters from it and write each loaded
 * page back into it.
 */
public class BaseListFragment extends BaseFragment {

    /** Log tag of the list screens. */
    public static final String TAG = "BaseListFragment";

    /** Id of the category whose products are listed. */
    public String categoryId;

    /** The sort passed to the product-list request. */
    public SortOption sortOption;

    /** Number of the current page; the callbacks update it from each loaded page. */
    public int pageNumber;

    /** Number of products asked for per page. */
    public int pageSize = 20;

    /** Page label of the last loaded page, as the server gave it. */
    public String pageText;

    /** Whether a further page can be loaded; null until the first page arrives. */
    public Boolean hasMore;

    /** The last product-list response. */
    public JSONObject responseJson;

    /** The list showing the products. */
    public RecyclerView recyclerView;

    /** The adapter of {@link #recyclerView}; the list callbacks use it as a Theme5ItemListAdapter. */
    public RecyclerView.Adapter adapter;
}
