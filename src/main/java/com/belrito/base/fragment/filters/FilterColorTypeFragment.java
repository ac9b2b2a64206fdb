/*
 * Keeps a working list of this filter's chosen colours, starting from the activity's choice. Taps
 * toggle values in that list, and apply replaces this filter's values in the activity with it and
 * goes back.
 */
package com.belrito.base.fragment.filters;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.filters.FilterItem;
import app.listeners2.SwitchClickListener2;

/**
 * The colour filter: colours are chosen here and applied together.
 */
public class FilterColorTypeFragment extends FilterTypeFragment {

    public ArrayList<FilterItem> selectedColors = new ArrayList<>();

    @Override
    public void setUp() {
        // chosenInActivity builds a new list, so toggles here leave the activity's selectedFilters
        // untouched until apply.
        selectedColors = chosenInActivity();
        clearButton.setOnClickListener(new SwitchClickListener2(this, 2));
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyChosen(selectedColors);
            }
        });
    }

    @Override
    public List<FilterItem> chosen() {
        return selectedColors;
    }

    @Override
    public void onToggle(View view, FilterItem item) {
        toggle(selectedColors, item);
    }
}
