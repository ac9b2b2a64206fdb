/*
 * Relays a review request's outcome to the UI thread, where a ReviewSuccessRunnable receives this
 * callback, the dialog and the boolean.
 */
package app.listeners2;

import android.app.AlertDialog;

import androidx.annotation.Nullable;

import com.belrito.base.activity.CommonCreateReviewListActivity;

import app.shopify.ResultCallback;

public class ReviewDialogCallback implements ResultCallback {
    public final CommonCreateReviewListActivity activity;
    public final AlertDialog dialog;

    public ReviewDialogCallback(CommonCreateReviewListActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onResult(boolean volleyErrorFlag, @Nullable Object... objects) {
        // Any result objects passed in are ignored, and only the boolean is forwarded.
        activity.runOnUiThread(new ReviewSuccessRunnable(this, dialog, volleyErrorFlag));
    }
}
