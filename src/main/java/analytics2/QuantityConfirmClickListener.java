/*
 * Confirms a quantity typed into a dialog. Only whole numbers of at least 1 are accepted. Then the
 * keyboard is hidden, the dialog is dismissed and the value is passed to the QuantityCallback. Any
 * other input leaves the dialog open without feedback.
 */
package analytics2;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AlertDialog;

import com.belrito.base.view.BelritoEditText;

public final class QuantityConfirmClickListener implements View.OnClickListener {
    public final BasketDialogHelper owner;
    public final BelritoEditText editText;
    public final AlertDialog dialog;
    public final QuantityCallback quantityListener;

    public QuantityConfirmClickListener(BasketDialogHelper owner, BelritoEditText editText, AlertDialog dialog, QuantityCallback quantityListener) {
        this.owner = owner;
        this.editText = editText;
        this.dialog = dialog;
        this.quantityListener = quantityListener;
    }

    @Override
    public final void onClick(View v) {
        // Empty text is ignored here, so the dialog stays open.
        if (!TextUtils.isEmpty(editText.getText().toString())) {
            try {
                // Non-numeric text or a value outside int range throws NumberFormatException,
                // which the catch swallows.
                int quantity = Integer.parseInt(editText.getText().toString());
                // Example: "0" or "-3" do nothing, while "12" closes the dialog and reports 12.
                if (quantity >= 1) {
                    ((InputMethodManager) ((Activity) owner.context).getSystemService("input_method"))
                            .hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    // The dialog is dismissed before the callback runs, so the callback may open
                    // another dialog.
                    dialog.dismiss();
                    quantityListener.onValueSelected(quantity);
                }
            } catch (Exception e) {}
        }
    }
}
