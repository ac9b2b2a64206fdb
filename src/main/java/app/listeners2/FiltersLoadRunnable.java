/*
 * Runnable, run on the filters activity's UI thread, that stores a loaded filters response in the
 * activity and reports the outcome through a boolean listener.
 */
package app.listeners2;

import com.belrito.base.activity.CommonFiltersActivity;

import org.json.JSONObject;

import analytics2.BooleanListener;
import app.json.JsonMapper;

public final class FiltersLoadRunnable implements Runnable {

    public final CommonFiltersActivity activity;
    public final boolean success;
    public final Object[] args;
    public final BooleanListener callback;

    public FiltersLoadRunnable(CommonFiltersActivity activity, boolean success, Object[] args, BooleanListener callback) {
        this.activity = activity;
        this.success = success;
        this.args = args;
        this.callback = callback;
    }

    @Override
    public final void run() {
        final CommonFiltersActivity activity = this.activity;
        final boolean success = this.success;
        final Object[] args = this.args;
        final BooleanListener callback = this.callback;
        try {
            // A result counts only when at least one argument is present, and its first element
            // must be a JSONObject; for example, a success with an empty array still reports
            // false.
            if (success && args != null && args.length > 0) {
                activity.filtersJson = (JSONObject) args[0];
                activity.filters = JsonMapper.parseFilters(activity.filtersJson);
                activity.loading = false;
                callback.onResult(true);
            } else {
                callback.onResult(false);
            }
        } catch (Exception e) {
            // A bad cast or a parse failure is reported as false instead of escaping. In that case
            // loading is left unchanged, though filtersJson may already have been assigned.
            e.printStackTrace();
            callback.onResult(false);
        }
    }
}
