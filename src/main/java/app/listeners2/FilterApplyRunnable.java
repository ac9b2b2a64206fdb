/*
 * Applies fetched filter data to a filters activity and reports the outcome through a
 * BooleanListener. The constructor captures every value. When the item list is non-null, run
 * copies the values into the activity's fields and calls the listener with true. When the item
 * list is null, it calls the listener with false.
 */
package app.listeners2;

import com.belrito.base.activity.CommonFiltersActivity;

import java.util.List;

import analytics2.BooleanListener;
import app.filters.FilterUtils;

public final class FilterApplyRunnable implements Runnable {
    public final CommonFiltersActivity activity;
    public final List callback;
    public final List flag;
    public final int id;

    public final String value;
    public final Boolean enabled;

    public FilterApplyRunnable(CommonFiltersActivity commonFiltersActivity, List items, List flags, int filterId, String text, Boolean state, BooleanListener booleanListener) {
        this.activity = commonFiltersActivity;
        this.callback = items;
        this.flag = flags;
        this.id = filterId;
        this.value = text;
        this.enabled = state;
        this.callbackFlag = booleanListener;
    }

    public final void run() {
        CommonFiltersActivity commonFiltersActivity = this.activity;
        List items = this.callback;
        List flags = this.flag;
        int filterId = this.id;
        String text = this.value;
        Boolean state = this.enabled;
        BooleanListener booleanListener = this.callbackFlag;
        // Any exception in this block is swallowed: if grouping throws, the fields set before it
        // stay changed and the listener is never called.
        try {
            if (items != null) {
                commonFiltersActivity.filterList = items;
                commonFiltersActivity.flagList = flags;
                commonFiltersActivity.filterId = filterId;
                // The grouped view is built from the flags list, not from the items list.
                commonFiltersActivity.groupedFilters = FilterUtils.groupFilters(flags);
                commonFiltersActivity.filterValue = text;
                commonFiltersActivity.filterEnabled = state;
                booleanListener.onResult(true);
                return;
            }
            // A null item list leaves every activity field unchanged.
            booleanListener.onResult(false);
        } catch (Exception ignored) {
            // failures while applying the results are ignored
        }
    }

    public final BooleanListener callbackFlag;
}
