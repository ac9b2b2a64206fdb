/*
 * Result callback for a filters request. It forwards the success flag and argument array, with the
 * listener given at construction, to a FiltersLoadRunnable run on the filters activity's UI
 * thread, where the activity's filter state is updated.
 */
package app.listeners2;

import com.belrito.base.activity.CommonFiltersActivity;

import analytics2.BooleanListener;
import app.shopify.ResultCallback;

public final class FiltersCallback implements ResultCallback {
    public final CommonFiltersActivity activity;
    public final BooleanListener callback;

    public FiltersCallback(CommonFiltersActivity activity, BooleanListener callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void onResult(boolean success, Object[] args) {
        final CommonFiltersActivity activity = this.activity;
        final BooleanListener callback = this.callback;
        activity.runOnUiThread(new FiltersLoadRunnable(activity, success, args, callback));
    }
}
