package app.shop.query;

import android.view.View;

import com.belrito.base.activity.CommonCheckoutActivity;
import com.belrito.base.fragment.CommonShippingFragment;

/**
 * OK on the shipping step's warning (kind 4): the continue button comes back and the progress goes.
 */
public final class DismissTask implements Runnable {
    public final Object target;
    public final int kind;

    public DismissTask(Object target, int kind) {
        this.target = target;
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
    }
}
