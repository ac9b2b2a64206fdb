/*
 * Applies a product-list response to the list fragment on the UI thread. It hides the loading view
 * and stores the JSON response. When reset is set it clears the adapter and scrolls to the top,
 * then appends the parsed products. Finally it sets hasMore by one of two paging rules chosen by a
 * feature flag. A failed request only hides the loading view.
 */
package app.ui.callbacks;

import android.util.Log;
import android.view.View;

import com.belrito.base.fragment.BaseListFragment;
import com.belrito.theme5.adapter.Theme5ItemListAdapter;

import org.json.JSONObject;

import model.FeatureFlags;
import app.parser.ProductJsonParser;

public final class ListResultRunnable implements Runnable {
    public final ListRequestCallback callback;
    public final View loadingView;
    public final boolean success;
    public final Object[] results;
    public final boolean reset;

    public ListResultRunnable(ListRequestCallback listRequestCallback, View view, boolean success, Object[] results, boolean reset) {
        this.callback = listRequestCallback;
        this.loadingView = view;
        this.success = success;
        this.results = results;
        this.reset = reset;
    }

    @Override
    public final void run() {
        ListRequestCallback listRequestCallback = this.callback;
        View view = this.loadingView;
        boolean success = this.success;
        Object[] results = this.results;
        boolean reset = this.reset;
        // Any exception, such as a wrong type in results, is logged and stops further paging;
        // state set before it stays.
        try {
            view.setVisibility(View.GONE);
            if (success) {
                BaseListFragment baseListFragment = listRequestCallback.fragment;
                // Stored on the fragment first because the parsing and paging steps below read it
                // back from there.
                baseListFragment.responseJson = (JSONObject) results[0];
                // With reset, the new page replaces the listed items instead of being added after
                // them.
                if (reset) {
                    ((Theme5ItemListAdapter) baseListFragment.adapter).clearItems();
                    listRequestCallback.fragment.recyclerView.scrollToPosition(0);
                }
                ((Theme5ItemListAdapter) baseListFragment.adapter).addItems(ProductJsonParser.parseProducts(baseListFragment.responseJson));
                // New rule: more pages only if products parse to a non-null list and hasNextPage
                // is true; if either check fails, hasMore is false.
                if (FeatureFlags.isNewPagingEnabled()) {
                    BaseListFragment baseListFragment2 = listRequestCallback.fragment;
                    boolean more = false;
                    if (!(ProductJsonParser.parseProducts(baseListFragment2.responseJson) == null || !ProductJsonParser.hasNextPage(listRequestCallback.fragment.responseJson))) {
                        more = true;
                    }
                    baseListFragment2.hasMore = more;
                    // Returning here keeps the older paging rule below from overwriting the
                    // result.
                    return;
                }
                BaseListFragment baseListFragment3 = listRequestCallback.fragment;
                // Older rule: hasMore comes from parsePaging, given the fragment's current page
                // number.
                baseListFragment3.hasMore = ProductJsonParser.parsePaging(baseListFragment3.responseJson, baseListFragment3.pageNumber).hasMore;
            }
        } catch (Exception e) {
            Log.e("ListResultRunnable", "Failed to apply list result", e);
            // Only a successful response has its paging turned off on error; for a failure,
            // hasMore keeps its previous value.
            if (success && listRequestCallback != null && listRequestCallback.fragment != null) {
                listRequestCallback.fragment.hasMore = false;
            }
        }
    }
}
