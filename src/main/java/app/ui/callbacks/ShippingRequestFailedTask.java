package app.ui.callbacks;

import com.belrito.base.fragment.CommonShippingFragment;

/** The app's lambda (kind 3): a shipping request failed; the warning shows its message. */
public final class ShippingRequestFailedTask implements Runnable {
    public final CommonShippingFragment fragment;
    public final Object[] results;
    public final int kind;

    public ShippingRequestFailedTask(CommonShippingFragment fragment, Object[] results, int kind) {
        this.fragment = fragment;
        this.results = results;
        this.kind = kind;
    }

    @Override
    public void run() {
        new ShippingAlertRunnable(fragment, results).run();
    }
}
