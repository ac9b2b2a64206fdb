package com.facebook.login;

import com.belrito.base.fragment.CommonShippingFragment;

import storefront.ApiModels;

/** The app's lambda (kind 2): the confirmed shipping option becomes the checkout's rate. */
public final class r_2 implements Runnable {
    public final CommonShippingFragment fragment;
    public final ApiModels.ShippingOption option;
    public final int kind;

    public r_2(CommonShippingFragment fragment, ApiModels.ShippingOption option, int kind) {
        this.fragment = fragment;
        this.option = option;
        this.kind = kind;
    }

    @Override
    public void run() {
        fragment.selectShippingRate(option);
    }
}
