/*
 * Holds a shipping fragment and a shipping option until run, which makes that option the
 * checkout's rate.
 */
package app.listeners;

import com.belrito.base.fragment.CommonShippingFragment;

import storefront.ApiModels;

/** The app's lambda (kind 2): the confirmed shipping option becomes the checkout's rate. */
public final class SelectShippingRateTask implements Runnable {
    public final CommonShippingFragment fragment;
    public final ApiModels.ShippingOption option;
    public final int kind;

    public SelectShippingRateTask(CommonShippingFragment fragment, ApiModels.ShippingOption option, int kind) {
        this.fragment = fragment;
        this.option = option;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The option is passed on as it was given to the constructor.
        fragment.selectShippingRate(option);
    }
}
