/*
 * Runs one of two UI steps on a shipping fragment, chosen by mode. Mode 0 shows a no-internet
 * alert whose retry runs ActionTask mode 2. Any other mode restores the screen after a request by
 * re-enabling the action button and hiding the checkout progress overlay.
 */
package app.ui.callbacks;

import android.view.View;
import com.belrito.base.activity.CommonCheckoutActivity;
import com.belrito.base.fragment.BaseFragment;
import com.belrito.base.fragment.CommonShippingFragment;

import analytics2.BasketDialogHelper;

import app.listeners2.ActionTask;

public final class ShippingUiAction implements Runnable {
    public final int mode;
    public final CommonShippingFragment fragment;

    public ShippingUiAction(CommonShippingFragment commonShippingFragment, int i2) {
        this.mode = i2;
        this.fragment = commonShippingFragment;
    }

    @Override
    public final void run() {
        // 0 selects the alert. Every other value selects the screen restore.
        switch (mode) {
            case 0:
                {
                    BaseFragment fragment = this.fragment;
                    // The safe context is used so the alert builder gets a context from the
                    // fragment.
                    new BasketDialogHelper(fragment.getSafeContext()).showNoInternetAlert(new ActionTask(fragment, 2), true, null);
                    return;
                }
            default:
                {
                    CommonShippingFragment commonShippingFragment = this.fragment;
                    // Re-enables the button and hides the progress overlay. The host
                    // activity must be a CommonCheckoutActivity.
                    commonShippingFragment.actionButton.setEnabled(true);
                    ((CommonCheckoutActivity) commonShippingFragment.getActivity()).progressLayout.setVisibility(View.GONE);
                    return;
                }
        }
    }
}
