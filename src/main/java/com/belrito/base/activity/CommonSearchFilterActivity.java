/*
 * Builds the rows to list from an optional collection id, then redraws them as text rows each time
 * a CartRefreshEvent arrives on the main thread. The subscription lasts from onStart to onStop.
 * onStart registers first and then runs SearchSortRunnable directly, so that runnable works with a
 * live subscription. productList holds untyped rows: a category shows its name, and any other row
 * shows its string value.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrito.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import analytics2.AppSettings;
import app.listeners2.FilterClickListener;
import app.listeners2.SearchFilterClickListener;
import app.listeners2.SearchSortRunnable;
import app.model.CategoryModel;
import app.uievents.CartRefreshEvent;

/**
 * The search filter source: the collections the search runs in (extra "categoryId"), listed by name;
 * the filter button tells the search screens whether the filter comes from a search or a collection.
 */
public class CommonSearchFilterActivity extends BelritoBaseActivity {

    public ArrayList<CategoryModel> categoryList = new ArrayList<>();
    /** The rows listed (SearchSortRunnable refills it from the store when asked to). */
    public List productList = new ArrayList();
    public LinearLayout listLayout;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_search_filter);
        listLayout = findViewById(R.id.searchFilterListLayout);
        String categoryId = getIntent().getStringExtra("categoryId");
        // An absent or empty id, or one AppSettings cannot find, leaves both lists empty, so
        // nothing is listed until SearchSortRunnable adds rows.
        if (!TextUtils.isEmpty(categoryId)) {
            CategoryModel category = AppSettings.findCategory(categoryId);
            if (category != null) {
                categoryList.add(category);
                productList.add(category);
            }
        }
        findViewById(R.id.searchFilterBackButton).setOnClickListener(new FilterClickListener(this, 0));
        findViewById(R.id.searchFilterSourceButton).setOnClickListener(new SearchFilterClickListener(this));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // EventBus throws when a subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Called with run() rather than on a thread, so it completes on the main thread before
        // onStart returns.
        new SearchSortRunnable(this, false).run();
    }

    @Override
    protected void onStop() {
        // Matches the register in onStart, so no redraws happen while the screen is stopped.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /** Lists the rows again. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(CartRefreshEvent event) {
        // Clearing first keeps a repeated event from listing every row twice.
        listLayout.removeAllViews();
        for (Object row : productList) {
            TextView text = (TextView) LayoutInflater.from(this).inflate(R.layout.item_search_suggestion, listLayout, false);
            // A null row shows as the text "null".
            text.setText(row instanceof CategoryModel ? ((CategoryModel) row).getName() : String.valueOf(row));
            listLayout.addView(text);
        }
    }
}
