package stock;

import android.view.View;

import com.belrito.R;
import com.belrito.base.activity.CommonCheckoutActivity;
import com.belrito.base.fragment.CommonShippingFragment;

import analytics2.BasketDialogHelper;

/**
 * The chosen shipping rate could not be set on the checkout (kind 3, CommonShippingFragment): the
 * progress goes and a warning shows the error, or the generic one.
 */
public final class StockAlertClickListener implements Runnable {
    public final Object target;
    public final Object[] results;
    public final int kind;

    public StockAlertClickListener(Object target, Object[] results, int kind) {
        this.target = target;
        this.results = results;
        this.kind = kind;
    }

    @Override
    public void run() {
        CommonShippingFragment fragment = (CommonShippingFragment) target;
        if (fragment.getActivity() == null) {
            return;
        }
        fragment.continueButton.setEnabled(true);
        ((CommonCheckoutActivity) fragment.getActivity()).progressLayout.setVisibility(View.GONE);
        String message = results != null && results.length > 0 && results[0] instanceof String
                ? (String) results[0] : fragment.getString(R.string.ann_error_has_occured);
        new BasketDialogHelper(fragment.getSafeContext()).showWarningAlert(message,
                fragment.getString(R.string.button_title_ok), null, false);
    }
}
