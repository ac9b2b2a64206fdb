/*
 * Shows one of two alerts for a shipping fragment, chosen by mode. Mode 0 shows a no-internet
 * alert whose retry runs CartActionTask mode 2 with data as a string. Any other mode shows a
 * warning built from data as an error array.
 */
package app.ui.callbacks;

import androidx.fragment.app.Fragment;

import com.belrito.base.fragment.BaseFragment;
import com.belrito.base.fragment.CommonShippingFragment;

import analytics2.BasketDialogHelper;

import app.shop.query.DismissTask;
import app.variant.StringRes;

import cart.CartActionTask;

public final class ShippingDialogAction implements Runnable {
    public final int mode;
    public final CommonShippingFragment fragment;
    public final Object data;

    public ShippingDialogAction(CommonShippingFragment commonShippingFragment, Object obj, int i2) {
        this.mode = i2;
        this.fragment = commonShippingFragment;
        this.data = obj;
    }

    @Override
    public final void run() {
        // 0 selects the no-internet alert. Every other value selects the warning alert.
        switch (mode) {
            case 0:
                {
                    BaseFragment fragment = this.fragment;
                    String str = (String) this.data;
                    new BasketDialogHelper(fragment.getSafeContext()).showNoInternetAlert(new CartActionTask(fragment, str, 2), true, null);
                    return;
                }
            default:
                {
                    Fragment fragment2 = this.fragment;
                    Object[] objArr = (Object[]) this.data;
                    // The message is the first element when the array is non-empty, and otherwise
                    // the generic error text. For example, null or an empty array shows the
                    // generic text, while {"Bad zip"} shows Bad zip. That first element must be a
                    // String, or the cast fails.
                    new BasketDialogHelper(fragment2.getContext()).showWarningAlert((objArr == null || objArr.length <= 0) ? fragment2.getString(StringRes.ann_error_has_occured) : (String) objArr[0], fragment2.getString(StringRes.button_title_ok).toUpperCase(), new DismissTask(fragment2, 4), false);
                    return;
                }
        }
    }
}
