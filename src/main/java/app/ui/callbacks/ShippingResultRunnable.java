package app.ui.callbacks;

import android.view.View;

import com.belrito.base.activity.CommonCheckoutActivity;
import com.belrito.base.fragment.CommonShippingFragment;

import org.greenrobot.eventbus.EventBus;

import events.ShippingEvent;
import shippingtasks.ShippingFailureTask;

/**
 * A shipping request's result on the UI thread (kind 0): on success the progress goes and the
 * checkout moves on from the shipping step; on failure the error shows.
 */
public final class ShippingResultRunnable implements Runnable {
    public final CommonShippingFragment fragment;
    public final boolean success;
    public final Object[] results;
    public final int kind;

    public ShippingResultRunnable(CommonShippingFragment fragment, boolean success, Object[] results, int kind) {
        this.fragment = fragment;
        this.success = success;
        this.results = results;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (!success) {
            new ShippingFailureTask(fragment, results, kind).run();
            return;
        }
        if (fragment.getActivity() != null) {
            fragment.continueButton.setEnabled(true);
            ((CommonCheckoutActivity) fragment.getActivity()).progressLayout.setVisibility(View.GONE);
        }
        EventBus.getDefault().post(new ShippingEvent("shipping"));
    }
}
