/*
 * Closes a dialog from a button click, first hiding the soft keyboard tied to the given edit text.
 */
package analytics2;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

import com.belrito.base.view.BelritoEditText;

public final class DismissKeyboardClickListener implements View.OnClickListener {

    public final BasketDialogHelper dialogHost;
    public final BelritoEditText editText;
    public final AlertDialog dialog;

    public DismissKeyboardClickListener(BasketDialogHelper dialogHolder, BelritoEditText belritoEditText, AlertDialog alertDialog) {
        this.dialogHost = dialogHolder;
        this.editText = belritoEditText;
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        BasketDialogHelper dialogHolder = this.dialogHost;
        View editTextView = this.editText;
        AppCompatDialog appCompatDialog = this.dialog;
        // The helper's context must be an Activity, otherwise this cast throws before the dialog
        // is dismissed.
        InputMethodManager inputMethodManager = (InputMethodManager) ((Activity) dialogHolder.context).getSystemService("input_method");
        // With no edit text there is no window token to hide, so only the dialog is closed; flag 0
        // asks for no extra hide conditions.
        if (editTextView != null) {
            inputMethodManager.hideSoftInputFromWindow(editTextView.getWindowToken(), 0);
        }
        appCompatDialog.dismiss();
    }
}
