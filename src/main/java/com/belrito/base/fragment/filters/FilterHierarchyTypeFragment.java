/*
 * Edits the activity's choice directly: each tap records the value and passes the tapped row to a
 * ReviewFilterClickListener. Apply only goes back, and clear drops every value of this filter type
 * from the activity and redraws the rows.
 */
package com.belrito.base.fragment.filters;

import android.view.View;

import java.util.List;

import app.filters.FilterItem;
import app.listeners2.ReviewFilterClickListener;

/**
 * A category tree filter: a tap on a value chooses or drops it in the activity's choice at once.
 */
public class FilterHierarchyTypeFragment extends FilterTypeFragment {

    public static final int REQUEST_CODE = 702;

    /** The value last tapped. */
    public FilterItem filter;

    @Override
    public void setUp() {
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The choice is marked changed and the rows are redrawn so none of them stays
                // checked.
                filtersActivity().removeFilters(filterType);
                filtersActivity().filtersChanged = true;
                refresh();
            }
        });
    }

    public void refresh() {
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public List<FilterItem> chosen() {
        return filtersActivity().selectedFilters;
    }

    @Override
    public void onToggle(View view, FilterItem item) {
        // The listener is built with this fragment, and filter holds the tapped value when its
        // click runs.
        filter = item;
        new ReviewFilterClickListener(this, 2).onClick(view);
    }
}
