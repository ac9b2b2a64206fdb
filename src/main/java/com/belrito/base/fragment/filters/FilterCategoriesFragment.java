package com.belrito.base.fragment.filters;

import android.view.View;

import java.util.List;

import app.filters.FilterItem;
import app.listeners2.FilterClickListener;

/**
 * The product types: each tap chooses or drops a type in the activity's choice at once; clear drops
 * every chosen filter.
 */
public class FilterCategoriesFragment extends FilterTypeFragment {

    @Override
    public void setUp() {
        clearButton.setOnClickListener(new FilterClickListener(this, 2));
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
    }

    /** Shows the activity's choice again. */
    public void refreshList() {
        filtersActivity().filtersChanged = true;
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public List<FilterItem> chosen() {
        return filtersActivity().selectedFilters;
    }

    @Override
    public void onToggle(View view, FilterItem item) {
        filtersActivity().updateFilter(item);
    }
}
