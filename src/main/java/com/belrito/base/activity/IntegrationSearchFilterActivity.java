/*
 * Runs product searches and shows the results, loading one page at a time as the list is scrolled.
 * onCreate reads the extras and decides whether a search domain is used. loadResults starts a
 * query over, and search asks for the current page either from the integration (a Volley JSON GET)
 * or from ShopManager with this screen as the products listener. onProductsLoaded appends each
 * page, keeps the cursor and the has-more flag, and redraws. The fields page, loading,
 * hasNextPage, productList and cursor are shared by the scroll listener, search and
 * onProductsLoaded. Suggestion events arrive through EventBus only between onStart and onStop, and
 * onActivityResult takes scanned codes and chosen filters.
 */
package com.belrito.base.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.belrito.BelritoApplication;
import com.belrito.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import analytics2.AnalyticsTracker2;
import analytics2.AppUtils;
import analytics2.FlagListener;
import analytics2.ProductsListener;
import app.filters.FilterItem;
import app.listeners.FragmentTaskRunnable;
import app.listeners2.ActivityClickHandler;
import app.listeners2.SearchFilterApplyPoster;
import app.listeners2.SearchQueryListener;
import app.listeners2.SearchResultCallback;
import app.listeners2.ToolbarActionListener;
import app.listeners2.ViewClickHandler;
import app.shopify.RequestHelper;
import app.shopify.ShopManager;
import app.variant.StringRes;
import events.EventMessage;
import model.FeatureFlags;
import model.ProductEntity;
import model.SortOption;
import scanner.CaptureBuilder;
import com.shopify.graphql.support.ID;
import storefront.ApiModels;

/**
 * Search: a search field with suggestions as the text is typed, the products found (a page at a time),
 * the filter and sort in force, a clear button and a barcode scanner whose code is searched. With a
 * search domain (extra "searchDomain", else the site id of the search integration when it is on) the shop's
 * search integration answers in JSON; otherwise the storefront searches. Extras: "categoryId" (search inside a
 * collection), "query", "searchDomain".
 */
public class IntegrationSearchFilterActivity extends BelritoBaseActivity implements ProductsListener {

    public static final int REQUEST_CODE = 401;
    public static int requestCode = REQUEST_CODE;
    public static int M = REQUEST_CODE;
    /** The queue of the search integration's requests. */
    public static RequestQueue queue;

    /**
     * Zero-based page asked for next; the integration URL sends it as page + 1.
     */
    public int page;
    public int currentPage;
    public boolean isSuggestionVisible;
    public String searchDomain;
    public String searchQuery;
    public JSONObject responseJson;
    public JSONObject responseObject;
    /**
     * Starts FALSE, so scrolling asks for no further page before a first result says there is one.
     */
    public Boolean hasNextPage = Boolean.FALSE;
    public ArrayList<ProductEntity> productList = new ArrayList<>();
    public String sourceId;
    public String categoryId;
    public ArrayList<FilterItem> selectedFilterList = new ArrayList<>();
    public List<ApiModels.Filter> allShopifyFilterList;
    /**
     * Set back to TRUE each time a new filter list arrives.
     */
    public Boolean shouldCalculateMaxValue = Boolean.TRUE;
    public Float maxValue;
    public int totalSearchCount;
    public SearchView searchView;
    public SortOption selectedSortKey;
    public String selectedSort;
    public String selectedFilter;
    public String filterType = "SEARCH";
    public TextView filterButtonText;
    public TextView selectedFilterText;
    public TextView selectedSortText;
    public LinearLayout suggestionLayout;
    public RecyclerView resultRecycler;
    public ResultAdapter resultAdapter;
    /**
     * Set in search and cleared in onProductsLoaded and on an integration error; while it is true,
     * scrolling asks for no new page.
     */
    public boolean loading;
    /** The storefront's cursor after the last result: its next page starts there. */
    public String cursor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integration_search_filter);
        categoryId = getIntent().getStringExtra("categoryId");
        searchDomain = getIntent().getStringExtra("searchDomain");
        // Only used when no "searchDomain" extra was given.
        if (searchDomain == null && FeatureFlags.isSearchSpringEnabled()) {
            searchDomain = FeatureFlags.getSiteId(); // the integration's host, as its category lists use it
        }
        searchView = findViewById(R.id.searchView);
        filterButtonText = findViewById(R.id.searchFilterButtonText);
        selectedFilterText = findViewById(R.id.searchSelectedFilterText);
        selectedSortText = findViewById(R.id.searchSelectedSortText);
        suggestionLayout = findViewById(R.id.searchSuggestionLayout);
        resultRecycler = findViewById(R.id.searchResultRecycler);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        resultRecycler.setLayoutManager(layoutManager);
        resultAdapter = new ResultAdapter();
        resultRecycler.setAdapter(resultAdapter);
        resultRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Asks for the next page once the last row is visible. Example: with 20 products,
                // last visible position 19 >= 19, so page becomes 1 when not loading and
                // hasNextPage is TRUE.
                if (!loading && Boolean.TRUE.equals(hasNextPage)
                        && layoutManager.findLastVisibleItemPosition() >= productList.size() - 1) {
                    page++;
                    search();
                }
            }
        });
        searchView.setOnQueryTextListener(new SearchQueryListener(this));
        findViewById(R.id.searchFilterButton).setOnClickListener(new ViewClickHandler(this, 3));
        findViewById(R.id.searchClearButton).setOnClickListener(new ToolbarActionListener(this, 2));
        findViewById(R.id.searchBarcodeButton).setOnClickListener(new ActivityClickHandler(this, 2));
        findViewById(R.id.searchBackButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        String query = getIntent().getStringExtra("query");
        if (!TextUtils.isEmpty(query)) {
            // Passing true submits the query, so the query listener runs as if the user had
            // pressed search.
            searchView.setQuery(query, true);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // EventBus throws when a subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        // Pairs with onStart: suggestion events are not delivered while the screen is stopped.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    public void setSearchQuery(String query) {
        // Only stores the query and hides suggestions; no search starts here.
        searchQuery = query;
        hideSuggestions();
    }

    public void showSuggestions() {
        isSuggestionVisible = true;
        suggestionLayout.setVisibility(View.VISIBLE);
    }

    public void hideSuggestions() {
        isSuggestionVisible = false;
        suggestionLayout.setVisibility(View.GONE);
    }

    /** Suggestions for the text typed: the integration's JSON ones, or the storefront's predictive ones. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSuggestions(EventMessage event) {
        // Old rows are removed first, so each event replaces the whole list.
        suggestionLayout.removeAllViews();
        List<String> texts = new ArrayList<>();
        if (event.json != null) {
            // "suggestions" is preferred and "alternatives" is the fallback. Object entries give
            // "text", else "title", else empty. Other entries give their string form, e.g.
            // {"title":"Shoes"} gives "Shoes".
            JSONArray array = event.json.optJSONArray("suggestions");
            if (array == null) {
                array = event.json.optJSONArray("alternatives");
            }
            for (int i = 0; array != null && i < array.length(); i++) {
                Object item = array.opt(i);
                texts.add(item instanceof JSONObject ? ((JSONObject) item).optString("text", ((JSONObject) item).optString("title")) : String.valueOf(item));
            }
        } else if (event.predictiveResult != null) {
            if (event.predictiveResult.getProducts() != null) {
                for (ApiModels.Product product : event.predictiveResult.getProducts()) {
                    texts.add(product.getTitle());
                }
            }
        }
        for (final String text : texts) {
            TextView row = (TextView) LayoutInflater.from(this).inflate(R.layout.item_search_suggestion, suggestionLayout, false);
            row.setText(text);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a suggestion submits it as the new query.
                    searchView.setQuery(text, true);
                }
            });
            suggestionLayout.addView(row);
        }
    }

    /** Starts the search over from its first page; a filter or sort no longer shown (cleared) is no longer in force. */
    public void loadResults() {
        // Page 0 makes search clear the old results.
        page = 0;
        // A null label means the filter or sort was cleared, so the chosen filters or sort key are
        // dropped to match.
        if (selectedFilter == null) {
            selectedFilterList.clear();
        }
        if (selectedSort == null) {
            selectedSortKey = null;
        }
        // The query is taken from the search field at this moment, not from searchQuery.
        searchQuery = searchView.getQuery() != null ? searchView.getQuery().toString() : "";
        search();
    }

    /** Asks for the page of results of the query, filters and sort in force. */
    public void search() {
        // The first page empties the list and redraws before the request, so old results do not
        // stay beside new ones.
        if (page == 0) {
            productList.clear();
            resultAdapter.notifyDataSetChanged();
        }
        currentPage = page;
        loading = true;
        final String query = searchQuery != null ? searchQuery : "";
        final SearchResultCallback callback = new SearchResultCallback(this, query, this);
        if (!TextUtils.isEmpty(searchDomain)) {
            // Example: query "red shoes" on page 0 gives ".../search?q=red+shoes&page=1", because
            // URLEncoder turns spaces into "+".
            StringBuilder url = new StringBuilder(AppUtils.buildBaseUrl(searchDomain)).append("/search?q=").append(encode(query))
                    .append("&page=").append(page + 1);
            if (!TextUtils.isEmpty(categoryId)) {
                url.append("&collection=").append(encode(categoryId));
            }
            // A null reverse flag is sent as "false".
            if (selectedSortKey != null && selectedSortKey.sortKey != null) {
                url.append("&sort=").append(encode(selectedSortKey.sortKey.toString()))
                        .append("&reverse=").append(Boolean.TRUE.equals(selectedSortKey.reverse));
            }
            // Each filter becomes filterId=value, so two values of one filter send the same
            // parameter twice.
            for (FilterItem item : selectedFilterList) {
                url.append('&').append(encode(item.filterId)).append('=').append(encode(item.value));
            }
            // The queue is static and created on first use, then shared by every instance of this
            // screen.
            if (queue == null) {
                queue = RequestHelper.newQueue(BelritoApplication.instance);
            }
            // The cast on the null body picks the JsonObjectRequest constructor that takes a
            // JSONObject.
            queue.add(new JsonObjectRequest(Request.Method.GET, url.toString(), (JSONObject) null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    responseObject = response;
                    callback.onResult(true, new Object[]{response});
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A null error message is passed as the text "null".
                    callback.onResult(false, new Object[]{String.valueOf(error.getMessage())});
                    loading = false;
                }
            }));
        } else {
            // The cursor is only passed for later pages; page 0 passes null so the search starts
            // at the beginning.
            ShopManager.searchProductsByQuery(this, query, null, null, page > 0 ? cursor : null, selectedSortKey, this, null, selectedFilterList);
        }
    }

    /**
     * A null input becomes an empty string, and any encoding exception also gives "".
     */
    private static String encode(String text) {
        try {
            return URLEncoder.encode(text != null ? text : "", "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public void onProductsLoaded(List<ProductEntity> result, String category, Integer count, Boolean hasMore, List<ApiModels.Filter> filters, int totalCount) {
        loading = false;
        // The second argument is kept as the cursor from which the next page is asked.
        cursor = category;
        if (result != null) {
            // Pages are appended, so productList holds every page loaded since the last reset.
            productList.addAll(result);
        }
        // A null flag leaves the previous has-more value in place.
        if (hasMore != null) {
            hasNextPage = hasMore;
        }
        // A new filter list replaces the stored one.
        if (filters != null) {
            allShopifyFilterList = filters;
            shouldCalculateMaxValue = Boolean.TRUE;
        }
        // The total is only taken on the first page. Example: totalCount 0 with 12 products loaded
        // gives 12.
        if (count != null && page == 0) {
            totalSearchCount = totalCount > 0 ? totalCount : productList.size();
        }
        updateUi();
    }

    /** Shows the products found and the filter and sort in force. */
    public void updateUi() {
        resultAdapter.notifyDataSetChanged();
        selectedFilterText.setText(selectedFilter != null ? selectedFilter : "");
        selectedSortText.setText(selectedSort != null ? selectedSort : "");
        // The empty view shows only when there are no products and no request is running.
        findViewById(R.id.searchEmptyView).setVisibility(productList.isEmpty() && !loading ? View.VISIBLE : View.GONE);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled screen or a result without data changes nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == CaptureBuilder.REQUEST_CODE) {
            // A scanned code is submitted as the search query.
            String code = data.getStringExtra("SCAN_RESULT");
            if (!TextUtils.isEmpty(code)) {
                searchView.setQuery(code, true);
            }
        } else if (requestCode == 100) {
            // The filter screen's list is cast unchecked; a missing list becomes empty so later
            // code can iterate it.
            selectedFilterList = (ArrayList<FilterItem>) data.getSerializableExtra("selectedFilterList");
            if (selectedFilterList == null) {
                selectedFilterList = new ArrayList<>();
            }
            // The label holds the count as text (3 filters give "3", and the button reads the
            // label plus " (3)"). It is null when there are none, and loadResults keeps the list
            // only while it is non-null.
            selectedFilter = selectedFilterList.isEmpty() ? null : String.valueOf(selectedFilterList.size());
            filterButtonText.setText(getString(StringRes.search_filter_text_filter)
                    + (selectedFilterList.isEmpty() ? "" : " (" + selectedFilterList.size() + ")"));
            new FragmentTaskRunnable(this, selectedFilterList, 1).run();
            SearchFilterApplyPoster.INSTANCE.run();
            // Restarts at page 0 with the current searchQuery, without reading the search field as
            // loadResults would.
            page = 0;
            search();
        }
    }

    /**
     * A result's product page, as the product lists open theirs (Theme5ItemListAdapter, ItemClickTask): the product is
     * fetched first (a loading dialog shows meanwhile), so that the page finds it stored.
     */
    public void openProduct(final ProductEntity product) {
        // The dialog stays up until the fetch answers.
        final AlertDialog dialog = AppUtils.createLoadingDialog(this);
        dialog.show();
        ShopManager.fetchProductByRef(new ID(product.getId()), new FlagListener() {
            @Override
            public void onFlagResult(final boolean result) {
                // The answer is handled on the UI thread, where the dialog is dismissed and the
                // next screen is started.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        // When the fetch fails, the dialog just closes and nothing opens.
                        if (result) {
                            AnalyticsTracker2.getInstance().trackProductClick("search", product);
                            startActivity(new Intent(IntegrationSearchFilterActivity.this, AppUtils.getActivityClass("productDetail", true))
                                    .putExtra("productId", product.getId()).putExtra("position", 0));
                        }
                    }
                });
            }
        });
    }

    /** The products found: title and price; a tap opens the product. */
    public class ResultAdapter extends RecyclerView.Adapter<ResultAdapter.ResultHolder> {

        @Override
        public ResultHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Reuses the suggestion row layout; ResultHolder casts its root view to TextView, so
            // that root must stay a TextView.
            return new ResultHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_suggestion, parent, false));
        }

        @Override
        public void onBindViewHolder(final ResultHolder holder, final int position) {
            // Positions index productList directly, the same list getItemCount counts, so both
            // must change together.
            final ProductEntity product = productList.get(position);
            holder.titleText.setText(product.getTitle());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openProduct(product);
                }
            });
        }

        @Override
        public int getItemCount() {
            return productList.size();
        }

        public class ResultHolder extends RecyclerView.ViewHolder {
            public final TextView titleText;

            public ResultHolder(View itemView) {
                super(itemView);
                titleText = (TextView) itemView;
            }
        }
    }
}
