package com.belrito.base.fragment.filters;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;
import com.belrito.base.activity.CommonFiltersActivity;
import com.belrito.base.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import app.filters.FilterItem;
import app.filters.FilterUtils;
import storefront.ApiModels;

/**
 * What the filter fragments share: the filter shown (group, filterType = its id), its values in
 * recyclerView, and the clear, apply and "show results" buttons, which each kind wires to its own
 * listeners.
 */
public abstract class FilterTypeFragment extends BaseFragment {

    public ApiModels.Filter group;
    public String filterType;
    public RecyclerView recyclerView;
    public View clearButton;
    public View applyButton;
    public View showResultsButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_filter_values, container, false);
        ((TextView) view.findViewById(R.id.filterValuesTitle)).setText(group != null ? group.getLabel() : "");
        recyclerView = view.findViewById(R.id.filterValuesRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getSafeContext()));
        recyclerView.setAdapter(new FilterValueAdapter(this, group != null ? group.getValues() : null));
        clearButton = view.findViewById(R.id.filterValuesClearButton);
        applyButton = view.findViewById(R.id.filterValuesApplyButton);
        showResultsButton = view.findViewById(R.id.filterValuesShowButton);
        setUp();
        return view;
    }

    public CommonFiltersActivity filtersActivity() {
        return (CommonFiltersActivity) getActivity();
    }

    /** The values of this filter chosen by the activity so far. */
    public ArrayList<FilterItem> chosenInActivity() {
        ArrayList<FilterItem> items = new ArrayList<>();
        for (FilterItem item : filtersActivity().selectedFilters) {
            if (String.valueOf(filterType).equals(item.filterId)) {
                items.add(item);
            }
        }
        return items;
    }

    /** Takes the values chosen here as this filter's choice and goes back to the groups. */
    public void applyChosen(List<FilterItem> items) {
        filtersActivity().removeFilters(filterType);
        filtersActivity().selectedFilters.addAll(items);
        filtersActivity().filtersChanged = true;
        getActivity().onBackPressed();
    }

    /** Toggles a value in a list of chosen values. */
    public static void toggle(List<FilterItem> items, FilterItem item) {
        int index = FilterUtils.indexOf(items, item);
        if (index >= 0) {
            items.remove(index);
        } else {
            items.add(item);
        }
    }

    /** Wires the buttons. */
    public abstract void setUp();

    /** The chosen values the rows show as checked. */
    public abstract List<FilterItem> chosen();

    /** A tap on a value row. */
    public abstract void onToggle(View view, FilterItem item);
}
