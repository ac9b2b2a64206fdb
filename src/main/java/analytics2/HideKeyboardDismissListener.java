/*
 * Closes a dialog that contains a text field, hiding the soft keyboard first so it does not stay
 * open after the dialog is gone. owner.context is cast to Activity to reach the input method
 * service.
 */
package analytics2;

import android.app.Activity;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AlertDialog;

import com.belrito.base.view.BelritoEditText;

public final class HideKeyboardDismissListener implements View.OnClickListener {
    public final BasketDialogHelper owner;
    public final BelritoEditText editText;
    public final AlertDialog dialog;

    public HideKeyboardDismissListener(BasketDialogHelper owner, BelritoEditText editText, AlertDialog dialog) {
        this.owner = owner;
        this.editText = editText;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        Activity activity = (Activity) owner.context;
        IBinder windowToken = editText.getWindowToken();
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService("input_method");
        // getWindowToken returns null once the field has left its window, and hiding is then
        // skipped while the dialog is still dismissed.
        if (windowToken != null) {
            inputMethodManager.hideSoftInputFromWindow(windowToken, 0);
        }
        dialog.dismiss();
    }
}
