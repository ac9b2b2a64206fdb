/*
 * Applies a loaded product page to the list fragment on the main thread. It first marks the
 * progress controller done, then, if a list arrived, updates hasMore, hides the loading view and
 * optionally clears the list and scrolls to the top. It then appends the items, records the page
 * text, derives the page number from it and redraws the adapter.
 */
package app.ui.callbacks;

import android.text.TextUtils;
import android.view.View;

import com.belrito.base.fragment.BaseListFragment;
import com.belrito.theme5.adapter.Theme5ItemListAdapter;

import java.util.List;

import analytics2.ProgressCallback;
import app.progress.ProgressController;

public final class ListUpdateRunnable implements Runnable {
    public final BaseListFragment fragment;
    public final ProgressCallback progressCallback;
    public final List items;
    public final Boolean hasMore;
    public final View loadingView;
    public final boolean reset;
    public final String page;

    public ListUpdateRunnable(BaseListFragment baseListFragment, ProgressCallback progressCallback, List list, Boolean hasMore, View view, boolean reset, String page) {
        this.fragment = baseListFragment;
        this.progressCallback = progressCallback;
        this.items = list;
        this.hasMore = hasMore;
        this.loadingView = view;
        this.reset = reset;
        this.page = page;
    }

    @Override
    public final void run() {
        BaseListFragment baseListFragment = this.fragment;
        ProgressCallback progressCallback = this.progressCallback;
        List list = this.items;
        Boolean more = this.hasMore;
        View view = this.loadingView;
        boolean reset = this.reset;
        String page = this.page;
        String tag = BaseListFragment.TAG;
        // Progress is marked done even when no list arrived; the callback is cast to
        // ProgressController.
        if (progressCallback != null) {
            ((ProgressController) progressCallback).setDone(true);
        }
        // A null list leaves the fragment's state and the loading view as they were.
        if (list != null) {
            try {
                baseListFragment.hasMore = more;
                view.setVisibility(View.GONE);
                // Reset clears the old items and jumps to the top before the new ones are added.
                if (reset) {
                    ((Theme5ItemListAdapter) baseListFragment.adapter).clearItems();
                    baseListFragment.recyclerView.scrollToPosition(0);
                }
                ((Theme5ItemListAdapter) baseListFragment.adapter).addItems(list);
                // pageText is always overwritten, even when it does not parse as a page number.
                baseListFragment.pageText = page;
                // Only an all-digit string updates pageNumber: "3" gives 3, while "" or "3a"
                // leaves the previous number.
                if (!TextUtils.isEmpty(page) && TextUtils.isDigitsOnly(page)) {
                    baseListFragment.pageNumber = Integer.parseInt(baseListFragment.pageText);
                }
                // A full redraw follows the append; any exception in this block ends the update
                // silently and keeps the steps already done.
                baseListFragment.adapter.notifyDataSetChanged();
            } catch (Exception ignored) {
            }
        }
    }
}
