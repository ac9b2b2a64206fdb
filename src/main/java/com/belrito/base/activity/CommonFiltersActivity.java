/*
 * Shows the shop's filter groups as rows and keeps the customer's chosen values in
 * selectedFilters, which starts from the caller's list and goes back in the result. The groups
 * come from the first source present: the "allShopifyFilterList" extra, the cached search response
 * run through FiltersCallback, or a fresh collection query in reload. Tapping a row opens that
 * group's values in a fragment on the back stack. updateFilter, removeFilters, applySelection and
 * the clear button all change selectedFilters and set filtersChanged. That flag decides whether
 * closing a fragment queries again or only redraws the chosen-value counts.
 */
package com.belrito.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.fragment.filters.FilterCategoriesFragment;
import com.belrito.base.fragment.filters.FilterColorTypeFragment;
import com.belrito.base.fragment.filters.FilterHierarchyTypeFragment;
import com.belrito.base.fragment.filters.FilterPriceTypeFragment;
import com.belrito.base.fragment.filters.FilterRatingTypeFragment;
import com.belrito.base.fragment.filters.FilterTypeFragment;
import com.belrito.base.fragment.filters.FilterVendorTypeFragment;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import analytics2.BooleanListener;
import app.filters.FilterItem;
import app.filters.FilterUtils;
import app.listeners2.FiltersCallback;
import app.listeners2.ReviewCallbacks;
import app.shopify.ShopManager;
import model.SortOption;
import storefront.ApiModels;

/**
 * The filters of a product list or a search: the shop's filter groups, each opening its values in a
 * fragment; the chosen values go back to the caller as "selectedFilterList". Extras: "categoryId",
 * "selectedFilterList", "allShopifyFilterList", "maxValue", "totalSearchCount", "query",
 * "selectedSortKey"; the preference "responseObject" holds the search answer with its filters.
 */
public class CommonFiltersActivity extends BelritoBaseActivity {

    /**
     * Starts empty and is only added to or removed from, so it is never null. showGroups counts
     * entries per group, and finishWithResult returns it.
     */
    public ArrayList<FilterItem> selectedFilters = new ArrayList<>();
    /**
     * Set to true by the clear button, updateFilter and applySelection. On back from a fragment it
     * chooses reload over a plain redraw, and it goes back to the caller as "filtersChanged".
     */
    public boolean filtersChanged;
    public JSONObject filtersJson;
    /**
     * The groups showGroups draws. It is replaced by the extra list, or by flagList after a
     * successful reload; when null, the screen shows no rows.
     */
    public List<ApiModels.Filter> filters = new ArrayList<>();
    public boolean loading;
    /** The products that match the current choice (from a collection query). */
    public List filterList;
    /** The filters that come with filterList. */
    public List flagList;
    public int filterId;
    public Map<String, List<ApiModels.Filter>> groupedFilters;
    public String filterValue;
    public Boolean filterEnabled;
    /** The highest price the price filter offers (extra "maxValue"; 0 when not given). */
    public float maxValue;

    /**
     * When empty or null, reload skips the network and only redraws.
     */
    public String categoryId;
    /**
     * Sent with every collection query in reload.
     */
    public SortOption sortOption;
    public LinearLayout groupsLayout;
    public View progressView;
    public TextView countText;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_filters);
        groupsLayout = findViewById(R.id.filterGroupsLayout);
        progressView = findViewById(R.id.filterProgress);
        countText = findViewById(R.id.filterCountText);
        Intent intent = getIntent();
        categoryId = intent.getStringExtra("categoryId");
        sortOption = (SortOption) intent.getSerializableExtra("selectedSortKey");
        maxValue = intent.getFloatExtra("maxValue", 0f);
        // The extra is copied into the existing list rather than assigned, so selectedFilters
        // stays this screen's own list.
        if (intent.getSerializableExtra("selectedFilterList") != null) {
            selectedFilters.addAll((ArrayList<FilterItem>) intent.getSerializableExtra("selectedFilterList"));
        }
        // A missing or zero count leaves the label blank; 12 shows "12".
        int total = intent.getIntExtra("totalSearchCount", 0);
        countText.setText(total > 0 ? String.valueOf(total) : "");

        findViewById(R.id.filterBackButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.filterClearButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears every filter, not just one group, but stays on the screen; reload fetches
                // the unfiltered groups and count.
                selectedFilters.clear();
                filtersChanged = true;
                reload();
            }
        });
        findViewById(R.id.filterApplyButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult();
            }
        });

        // Hides the spinner and draws the groups once FiltersCallback reports; the boolean it
        // receives is ignored.
        BooleanListener shown = new BooleanListener() {
            @Override
            public void onResult(boolean result) {
                progressView.setVisibility(View.GONE);
                showGroups();
            }
        };
        String response = BelritoApplication.instance.sharedPreferences.getString("responseObject", null);
        // The extra list wins over the cached response, which wins over a network query.
        if (intent.getSerializableExtra("allShopifyFilterList") != null) {
            filters = (List<ApiModels.Filter>) intent.getSerializableExtra("allShopifyFilterList");
            showGroups();
        } else if (response != null) {
            try {
                loading = true;
                // The JSONObject constructor throws on a malformed string; the catch then draws
                // whatever filters holds, the empty list by default.
                new FiltersCallback(this, shown).onResult(true, new Object[]{new JSONObject(response)});
            } catch (Exception e) {
                showGroups();
            }
        } else {
            reload();
        }
    }

    /** Asks the collection's products again with the current choice, for its filters and count. */
    public void reload() {
        if (TextUtils.isEmpty(categoryId)) {
            showGroups();
            return;
        }
        progressView.setVisibility(View.VISIBLE);
        // The listener reads its data from this activity's flagList and filterList fields, not
        // from its argument. result only says whether to take them.
        ShopManager.loadCollectionProducts(this, null, categoryId, new ReviewCallbacks(this, new BooleanListener() {
            @Override
            public void onResult(boolean result) {
                progressView.setVisibility(View.GONE);
                if (result) {
                    // On failure, filters keeps its previous list, so the same groups are drawn
                    // again.
                    filters = (List<ApiModels.Filter>) flagList;
                    // The count is the size of filterList; for example, 8 products shows "8".
                    countText.setText(filterList != null ? String.valueOf(filterList.size()) : "");
                }
                showGroups();
            }
        }), sortOption, null, selectedFilters);
    }

    /** One row a filter group, with the number of values chosen in it. */
    public void showGroups() {
        // Cleared first so repeated calls from reload and back presses do not stack duplicate
        // rows.
        groupsLayout.removeAllViews();
        if (filters == null) {
            return;
        }
        for (final ApiModels.Filter filter : filters) {
            View row = LayoutInflater.from(this).inflate(R.layout.item_filter_group, groupsLayout, false);
            ((TextView) row.findViewById(R.id.filterGroupTitle)).setText(filter.getLabel());
            // A group's count is the number of chosen items whose filterId equals the group id as
            // a string. Two items with filterId "filter.v.color" give that group "2"; a group with
            // a null id always shows blank.
            int chosen = 0;
            for (FilterItem item : selectedFilters) {
                if (filter.getId() != null && filter.getId().toString().equals(item.filterId)) {
                    chosen++;
                }
            }
            ((TextView) row.findViewById(R.id.filterGroupCount)).setText(chosen > 0 ? String.valueOf(chosen) : "");
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openGroup(filter);
                }
            });
            groupsLayout.addView(row);
        }
    }

    /** Opens the values of a group in the fragment for its kind. */
    public void openGroup(ApiModels.Filter filter) {
        // A null id becomes "", which falls through to the vendor fragment unless the type is
        // PRICE_RANGE.
        String id = filter.getId() != null ? filter.getId().toString() : "";
        FilterTypeFragment fragment;
        // The order of the tests matters: an id holding both "product_type" and "category" gets
        // the categories fragment. Any id matching nothing, such as a vendor id, gets
        // FilterVendorTypeFragment.
        if ("PRICE_RANGE".equals(filter.getType()) || id.equals("filter.v.price")) {
            fragment = new FilterPriceTypeFragment();
        } else if (id.contains("color") || id.contains("colour")) {
            fragment = new FilterColorTypeFragment();
        } else if (id.contains("rating")) {
            fragment = new FilterRatingTypeFragment();
        } else if (id.contains("product_type")) {
            fragment = new FilterCategoriesFragment();
        } else if (id.contains("category") || id.contains("taxonomy")) {
            fragment = new FilterHierarchyTypeFragment();
        } else {
            fragment = new FilterVendorTypeFragment();
        }
        fragment.group = filter;
        fragment.filterType = id;
        // The container is shown here and hidden again in onBackPressed after the pop.
        findViewById(R.id.filterFragmentContainer).setVisibility(View.VISIBLE);
        // The entry is pushed on the back stack, which is what lets onBackPressed tell an open
        // fragment from the group list.
        getSupportFragmentManager().beginTransaction().replace(R.id.filterFragmentContainer, (Fragment) fragment)
                .addToBackStack(id).commit();
    }

    @Override
    public void onBackPressed() {
        // With a fragment open, back closes it instead of the screen. popBackStackImmediate runs
        // synchronously, so the container is hidden after the fragment is already gone.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStackImmediate();
            findViewById(R.id.filterFragmentContainer).setVisibility(View.GONE);
            if (filtersChanged) {
                reload();
            } else {
                showGroups();
            }
            return;
        }
        // With no fragment open, the screen closes without calling setResult.
        super.onBackPressed();
    }

    /** Drops the chosen values of one filter. */
    public void removeFilters(String filterType) {
        // An explicit iterator is used so entries can be removed during the loop without a
        // ConcurrentModificationException.
        Iterator<FilterItem> iterator = selectedFilters.iterator();
        while (iterator.hasNext()) {
            // String.valueOf turns a null filterType into "null", so it matches only items whose
            // filterId is that text, never items whose filterId is null.
            if (String.valueOf(filterType).equals(iterator.next().filterId)) {
                iterator.remove();
            }
        }
    }

    /** Chooses a value, or drops it when it is chosen already. */
    public void updateFilter(FilterItem filter) {
        // A found index means the value is already chosen, so the call toggles it off; otherwise
        // it is appended.
        int index = FilterUtils.indexOf(selectedFilters, filter);
        if (index >= 0) {
            selectedFilters.remove(index);
        } else {
            selectedFilters.add(filter);
        }
        // Set even when a value is toggled on and then off again.
        filtersChanged = true;
    }

    /** Takes the given values as the choice of their filters and shows the results at once. */
    public void applySelection(List<FilterItem> selection) {
        // Each listed item's whole filter is emptied before anything is added, so the selection
        // replaces earlier values of those filters and leaves other filters alone. For example,
        // [color:red, size:M] with selection [color:blue] becomes [size:M, color:blue]. All
        // removals run before the add, so several values of one filter in the selection all
        // survive.
        for (FilterItem item : selection) {
            removeFilters(item.filterId);
        }
        selectedFilters.addAll(selection);
        filtersChanged = true;
        finishWithResult();
    }

    public void finishWithResult() {
        Intent data = new Intent();
        // The ArrayList goes into the intent as a Serializable extra.
        data.putExtra("selectedFilterList", selectedFilters);
        data.putExtra("filtersChanged", filtersChanged);
        setResult(RESULT_OK, data);
        finish();
    }
}
