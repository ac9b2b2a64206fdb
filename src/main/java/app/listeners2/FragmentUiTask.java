package app.listeners2;

import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonCheckoutActivity;
import com.belrito.base.fragment.CommonShippingFragment;

/**
 * UI step of a fragment after a result. Kind 4 (CommonShippingFragment): the shipping address is
 * on the checkout; the form is done, the progress goes and the rate choice is offered.
 */
public final class FragmentUiTask implements Runnable {
    public final Object target;
    public final int kind;

    public FragmentUiTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        CommonShippingFragment fragment = (CommonShippingFragment) target;
        if (fragment.getActivity() == null) {
            return;
        }
        fragment.shippingAddress = BelritoApplication.instance.checkout.getShippingAddress();
        fragment.continueButton.setEnabled(true);
        ((CommonCheckoutActivity) fragment.getActivity()).progressLayout.setVisibility(View.GONE);
        fragment.shippingChargesText.setVisibility(View.VISIBLE);
    }
}
