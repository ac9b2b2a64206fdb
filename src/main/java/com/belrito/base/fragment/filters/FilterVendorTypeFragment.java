/*
 * Keeps a working list of chosen filter items for a list-type filter, starting from what the
 * activity already has chosen. The value adapter reads it through chosen() and changes it through
 * onToggle, and the clear button empties it. The apply and show-results buttons pass control on to
 * the click handlers.
 */
package com.belrito.base.fragment.filters;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.filters.FilterItem;
import app.listeners2.ClickHandler2;
import app.listeners2.ViewClickHandler;

/**
 * A list filter (vendor, tag, option, price, availability ...): values are chosen here and applied
 * together, or shown at once with "show results".
 */
public class FilterVendorTypeFragment extends FilterTypeFragment {

    public ArrayList<FilterItem> selectedItems = new ArrayList<>();
    public ArrayList<FilterItem> selection = new ArrayList<>();

    @Override
    public void setUp() {
        selectedItems = chosenInActivity();
        applyButton.setOnClickListener(new ClickHandler2(this, 4));
        showResultsButton.setVisibility(View.VISIBLE);
        showResultsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the working list so the handed-over selection stays as it is if rows are
                // toggled afterwards.
                selection = new ArrayList<>(selectedItems);
                new ViewClickHandler(FilterVendorTypeFragment.this, 6).onClick(v);
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedItems.clear();
                // Redraws the rows so every checkbox shows unchecked once the list is emptied.
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        });
    }

    @Override
    public List<FilterItem> chosen() {
        return selectedItems;
    }

    @Override
    public void onToggle(View view, FilterItem item) {
        toggle(selectedItems, item);
    }
}
