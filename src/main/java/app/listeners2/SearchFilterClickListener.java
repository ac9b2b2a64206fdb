/*
 * On click, posts a FilterSourceEvent on the default EventBus that tells subscribers whether
 * filtering starts from categories or from search.
 */
package app.listeners2;

import android.view.View;

import com.belrito.base.activity.CommonSearchFilterActivity;

import java.util.ArrayList;

import app.model.CategoryModel;
import app.uievents.FilterSourceEvent;
import org.greenrobot.eventbus.EventBus;

public final class SearchFilterClickListener implements View.OnClickListener {
    public final CommonSearchFilterActivity activity;

    public final void onClick(View view) {
        ArrayList<CategoryModel> categoryList = this.activity.categoryList;
        // A null or empty category list selects SEARCH, and a list with at least one category
        // selects CATEGORY.
        if (categoryList == null || categoryList.size() <= 0) {
            EventBus.getDefault().post(new FilterSourceEvent("SEARCH"));
        } else {
            EventBus.getDefault().post(new FilterSourceEvent("CATEGORY"));
        }
    }

    public SearchFilterClickListener(CommonSearchFilterActivity commonSearchFilterActivity) {
        this.activity = commonSearchFilterActivity;
    }
}
