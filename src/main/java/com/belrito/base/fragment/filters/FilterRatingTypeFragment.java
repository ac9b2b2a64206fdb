/*
 * Keeps a working list of this filter's chosen ratings, copied from the activity's choice in
 * setUp. Taps toggle values in it, and apply replaces this filter's values in the activity with
 * the list and goes back.
 */
package com.belrito.base.fragment.filters;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.filters.FilterItem;
import app.listeners2.MultiClickListener;

/**
 * The rating filter: ratings are chosen here and applied together.
 */
public class FilterRatingTypeFragment extends FilterTypeFragment {

    public ArrayList<FilterItem> selectedItems = new ArrayList<>();

    @Override
    public void setUp() {
        // A fresh list from chosenInActivity, so toggling here does not change the activity until
        // apply.
        selectedItems = chosenInActivity();
        clearButton.setOnClickListener(new MultiClickListener(this, 4));
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyChosen(selectedItems);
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
