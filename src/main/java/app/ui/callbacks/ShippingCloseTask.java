package app.ui.callbacks;

import android.view.View;

import com.belrito.R;
import com.belrito.base.activity.CommonCheckoutActivity;
import com.belrito.base.fragment.CommonShippingFragment;

import analytics2.BasketDialogHelper;

/**
 * The shipping address could not be written to the checkout: the continue button comes back, the
 * progress goes and a warning says so.
 */
public final class ShippingCloseTask implements Runnable {
    public final CommonShippingFragment fragment;
    public final int kind;

    public ShippingCloseTask(CommonShippingFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (fragment.getActivity() == null) {
            return;
        }
        fragment.continueButton.setEnabled(true);
        ((CommonCheckoutActivity) fragment.getActivity()).progressLayout.setVisibility(View.GONE);
        new BasketDialogHelper(fragment.getSafeContext()).showWarningAlert(fragment.getString(R.string.ann_error_has_occured),
                fragment.getString(R.string.button_title_ok), null, false);
    }
}
