/*
 * Hides the value list and shows two price fields, prefilled from this filter's stored "min:max"
 * value. Apply turns the fields into one range value clamped to 0..maxValue and replaces the
 * filter's choice with it. Clear only empties the fields.
 */
package com.belrito.base.fragment.filters;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belrito.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import analytics2.AppUtils;
import app.filters.FilterItem;

/**
 * The price filter: a lowest and a highest price, kept within 0 and the highest price offered (the filter
 * screen's maxValue, else the filter's own), applied as the value "min:max" that the product queries take.
 */
public class FilterPriceTypeFragment extends FilterTypeFragment {

    public EditText minText;
    public EditText maxText;
    public float maxValue;

    @Override
    public void setUp() {
        View view = (View) recyclerView.getParent();
        recyclerView.setVisibility(View.GONE);
        view.findViewById(R.id.filterPriceLayout).setVisibility(View.VISIBLE);
        minText = view.findViewById(R.id.filterPriceMin);
        maxText = view.findViewById(R.id.filterPriceMax);
        // The filter screen's maxValue is used when it is positive, otherwise the highest value
        // computed from this filter's own group.
        maxValue = filtersActivity().maxValue > 0 ? filtersActivity().maxValue
                : AppUtils.calculateMaxValue(Collections.singletonList(group));
        // US symbols keep '.' as the decimal mark in any locale, and "0.##" drops trailing zeros,
        // e.g. 100 gives "100" and 1250.5 gives "1250.5".
        DecimalFormat format = new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US));
        ((TextView) view.findViewById(R.id.filterPriceRange)).setText(getString(R.string.filter_price_range,
                format.format(0), format.format(maxValue)));
        // Values that do not split into exactly two parts are skipped; if several match, the last
        // one fills the fields.
        for (FilterItem item : chosenInActivity()) {
            String[] prices = String.valueOf(item.value).split(":");
            if (prices.length == 2) {
                minText.setText(prices[0]);
                maxText.setText(prices[1]);
            }
        }
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyChosen(chosenRange());
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity's choice changes only on apply, where two empty fields yield an
                // empty list that removes this filter.
                minText.setText("");
                maxText.setText("");
            }
        });
    }

    /** The range typed as one value, within 0 and maxValue; none when no price is typed. */
    public List<FilterItem> chosenRange() {
        List<FilterItem> items = new ArrayList<>();
        // Both fields blank means no range, so applyChosen just drops this filter's value.
        if (minText.getText().toString().trim().isEmpty() && maxText.getText().toString().trim().isEmpty()) {
            return items;
        }
        // An empty or unreadable max falls back to maxValue, and a negative one becomes 0. It is
        // capped at maxValue when that is positive, e.g. maxValue 500 with fields "-20" and "800"
        // gives "0.0:500.0".
        double max = Math.max(0d, parse(maxText, maxValue));
        if (maxValue > 0) {
            max = Math.min(max, maxValue);
        }
        // min is held between 0 and max, e.g. min "300" with max "200" gives "200.0:200.0".
        double min = Math.min(Math.max(0d, parse(minText, 0d)), max);
        FilterItem item = new FilterItem();
        item.filterId = filterType;
        item.name = group != null ? group.getLabel() : null;
        item.value = min + ":" + max;
        items.add(item);
        return items;
    }

    /**
     * Empty or non-numeric text throws NumberFormatException and returns the given fallback.
     */
    private static double parse(EditText field, double empty) {
        try {
            return Double.parseDouble(field.getText().toString().trim());
        } catch (NumberFormatException e) {
            return empty;
        }
    }

    @Override
    public List<FilterItem> chosen() {
        return chosenInActivity();
    }

    /**
     * Taps are ignored because the value rows are hidden in setUp.
     */
    @Override
    public void onToggle(View view, FilterItem item) {
    }
}
