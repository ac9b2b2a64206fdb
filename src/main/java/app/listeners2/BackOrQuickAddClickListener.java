/*
 * Click listener that does one of two actions, chosen by an integer fixed at construction. Kind 0
 * closes an address-picking activity through its back handling. Any other kind adds the quick-add
 * sheet's product, selected variant and quantity to the cart. The stored target must be the type
 * that its kind casts to, or onClick throws ClassCastException when the view is tapped.
 */
package app.listeners2;

import android.view.View;

import analytics2.AppUtils;

import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.fragment.QuickAddToCartBottomSheetFragment;

public final class BackOrQuickAddClickListener implements View.OnClickListener {
    /**
     * Only 0 selects the address path; every other value, negative ones too, takes the cart path.
     */
    public final int kind;
    public final Object target;

    public BackOrQuickAddClickListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                CommonChooseAdressActivity addressActivity = (CommonChooseAdressActivity) this.target;
                addressActivity.onBackPressed();
                return;
            default:
                QuickAddToCartBottomSheetFragment quickAddFragment = (QuickAddToCartBottomSheetFragment) this.target;
                // The activity cast assumes the sheet is attached to a BelritoBaseActivity. The
                // trailing string is passed through as a source label.
                AppUtils.addToCart((BelritoBaseActivity) quickAddFragment.getActivity(), quickAddFragment.cartButton, quickAddFragment.product, null, quickAddFragment.selectedVariant, quickAddFragment.quantity, null, null, "QuickAddToCart");
                return;
        }
    }
}
