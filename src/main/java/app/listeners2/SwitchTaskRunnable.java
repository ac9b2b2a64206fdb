/*
 * Runnable with four actions picked by type. Type 0 posts a CartUpdateEvent carrying the login
 * activity's loginFrom value, and type 1 processes a scan for the ScanCallback's activity. Type 2
 * re-enables the shipping fragment's continue button and hides the checkout progress bar. Any
 * other value runs a wrapped Runnable when one is present.
 */
package app.listeners2;

import android.view.View;
import com.belrito.base.activity.CommonCheckoutActivity;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.activity.ScanActivity;
import com.belrito.base.fragment.CommonShippingFragment;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import events.CartUpdateEvent;

public final class SwitchTaskRunnable implements Runnable {

    public final int type;

    public final Object target;

    public SwitchTaskRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                CommonLoginActivity commonLoginActivity = (CommonLoginActivity) this.target;
                int loginRequestCode = CommonLoginActivity.REQUEST_CODE;
                // A null login target fails here before any event is posted.
                Objects.requireNonNull(commonLoginActivity);
                EventBus.getDefault().post(new CartUpdateEvent(commonLoginActivity.loginFrom));
                return;
            case 1:
                ScanActivity.processScan(((ScanActivity.ScanCallback) this.target).scanActivity);
                return;
            case 2:
                CommonShippingFragment commonShippingFragment = (CommonShippingFragment) this.target;
                // The fragment's activity must be a CommonCheckoutActivity, since it is cast
                // without checking.
                commonShippingFragment.continueButton.setEnabled(true);
                ((CommonCheckoutActivity) commonShippingFragment.getActivity()).progressBar.setVisibility(View.GONE);
                return;
            default:
                Runnable runnable = (Runnable) this.target;
                // A null wrapped Runnable makes this case do nothing.
                if (runnable != null) {
                    runnable.run();
                    return;
                }
                return;
        }
    }
}
