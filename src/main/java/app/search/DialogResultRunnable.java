/*
 * Closes a search row's dialog when its result comes back on the UI thread. The holder and success
 * fields are kept, but run uses only the dialog.
 */
package app.search;

import android.app.AlertDialog;

import com.belrito.base.fragment.search.SearchRecentAndPopularFragments;

/** A search row's dialog result on the UI thread (MultiCallbackHandler): the dialog closes. */
public final class DialogResultRunnable implements Runnable {
    public final SearchRecentAndPopularFragments.SearchAdapter.SearchViewHolder holder;
    public final AlertDialog dialog;
    public final boolean success;

    public DialogResultRunnable(SearchRecentAndPopularFragments.SearchAdapter.SearchViewHolder holder, AlertDialog dialog, boolean success) {
        this.holder = holder;
        this.dialog = dialog;
        this.success = success;
    }

    @Override
    public void run() {
        // Dismisses whatever success says, so the dialog closes on both outcomes.
        dialog.dismiss();
    }
}
