package app.listeners2;

import android.view.View;

import analytics2.BasketDialogHelper;

/**
 * The discount alert's "go shopping" button (kind 2): closes the helper's dialog so the shopper
 * goes on browsing.
 */
public final class ShoppingClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ShoppingClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        ((BasketDialogHelper) target).dialogBuilder.dialog.dismiss();
    }
}
