/*
 * Passes a result for the shipping fragment to its activity's UI thread as a DialogResultTask
 * built from this callback, the result objects and the dialog; the success flag itself is not
 * passed on.
 */
package app.ui.callbacks;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.belrito.base.fragment.CommonShippingFragment;

import app.shopify.ResultCallback;

import dialogtasks.DialogResultTask;

public class DialogCallback implements ResultCallback {
    public final CommonShippingFragment fragment;
    public final AlertDialog dialog;

    public DialogCallback(CommonShippingFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onResult(final boolean success, @Nullable final Object... objects) {
        // A detached fragment has no activity, and then the result is dropped with nothing run.
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new DialogResultTask(this, objects, dialog, 3));
        }
    }
}
