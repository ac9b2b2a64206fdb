/*
 * Text watcher that sets the edit field's text color back to the standard gray on every change.
 */
package analytics2;

import android.text.Editable;
import android.text.TextWatcher;

import com.belrito.base.view.BelritoEditText;

import app.variant.ColorRes;

public class ResetTextColorWatcher implements TextWatcher {

    public final BasketDialogHelper helper;
    public final BelritoEditText editText;

    public ResetTextColorWatcher(BasketDialogHelper h, BelritoEditText e) {
        this.helper = h;
        this.editText = e;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Runs on each edit, so a different color set on the field lasts only until the next
        // change; helper supplies the context whose resources hold the color.
        editText.setTextColor(helper.context.getResources().getColor(ColorRes.text_gray));
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
