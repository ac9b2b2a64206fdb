package app.listeners2;

import com.belrito.base.fragment.CommonShippingFragment;

import app.ui.callbacks.ShippingAlertRunnable;

/** The app's lambda (kind 3): the shipping rates failed; the warning shows the message. */
public final class ShippingRatesFailedTask implements Runnable {
    public final CommonShippingFragment fragment;
    public final Object[] results;
    public final int kind;

    public ShippingRatesFailedTask(CommonShippingFragment fragment, Object[] results, int kind) {
        this.fragment = fragment;
        this.results = results;
        this.kind = kind;
    }

    @Override
    public void run() {
        new ShippingAlertRunnable(fragment, results).run();
    }
}
