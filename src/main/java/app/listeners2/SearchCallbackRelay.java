/*
 * Moves search results onto the UI thread of the listener's activity by wrapping them in a
 * ResultNotifyTask with the success flag and the results array.
 */
package app.listeners2;

import app.shopify.ResponseCallback;

public final class SearchCallbackRelay implements ResponseCallback {

    public final SearchQueryListener listener;

    @Override
    public final void onResult(boolean success, Object[] results) {
        listener.activity.runOnUiThread(new ResultNotifyTask(success, results));
    }

    public SearchCallbackRelay(SearchQueryListener listener) {
        this.listener = listener;
    }
}
