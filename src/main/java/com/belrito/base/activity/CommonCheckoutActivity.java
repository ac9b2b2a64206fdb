package com.belrito.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.fragment.CommonReviewFragment;
import com.belrito.base.fragment.CommonShippingFragment;

import events.ShippingEvent;
import storefront.ApiModels;

/**
 * The native checkout: hosts the shipping step (CommonShippingFragment), then the review step
 * (CommonReviewFragment) once the chosen rate is on the checkout, over one progress view,
 * which the step's callbacks show and hide under the names progressBar, progressLayout,
 * progressView and loadingView.
 */
public class CommonCheckoutActivity extends BelritoBaseActivity {
    public View progressBar;
    public View progressLayout;
    public View progressView;
    public View loadingView;
    public boolean openedFromCart;
    public String screen = "";
    public CommonShippingFragment shippingFragment;
    /** The rate screen was opened for this checkout's address. */
    public boolean ratesShown;
    /** A rate was chosen on the rate screen: the next event comes once the checkout has it. */
    public boolean rateChosen;
    public CommonReviewFragment reviewFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_checkout);
        progressBar = findViewById(R.id.checkoutProgressLayout);
        progressLayout = progressBar;
        progressView = progressBar;
        loadingView = progressBar;
        openedFromCart = getIntent().getBooleanExtra("openedFromCart", false);
        if (getIntent().getStringExtra("from") != null) {
            screen = getIntent().getStringExtra("from");
        }
        if (savedInstanceState == null) {
            shippingFragment = new CommonShippingFragment();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.checkoutContainer, shippingFragment, "shipping").commit();
        } else {
            shippingFragment = (CommonShippingFragment) getSupportFragmentManager().findFragmentByTag("shipping");
            ratesShown = savedInstanceState.getBoolean("ratesShown");
            rateChosen = savedInstanceState.getBoolean("rateChosen");
            if (getSupportFragmentManager().findFragmentById(R.id.checkoutContainer) instanceof CommonReviewFragment) {
                reviewFragment = (CommonReviewFragment) getSupportFragmentManager()
                        .findFragmentById(R.id.checkoutContainer);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("ratesShown", ratesShown);
        outState.putBoolean("rateChosen", rateChosen);
    }

    /**
     * The shipping address is on the checkout: the rate for it is chosen next. The event comes when the checkout
     * has taken the first rate of its address (MultiTargetCallback), and also when a customer's address is saved:
     * the rates open once, on the first event that finds the checkout with its rate. Once a chosen rate is set
     * (ShippingResultHandler), the review step follows; back goes to the shipping step again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShippingEvent(ShippingEvent event) {
        progressLayout.setVisibility(View.GONE);
        ApiModels.Checkout checkout = BelritoApplication.instance.checkout;
        if ("shipping".equals(event.step) && shippingFragment.isAdded() && checkout != null
                && checkout.getShippingLine() != null && !ratesShown) {
            ratesShown = true;
            shippingFragment.startActivityForResult(new Intent(this, CommonSelectShippingActivity.class),
                    CommonShippingFragment.REQUEST_CODE);
        } else if ("shipping".equals(event.step) && shippingFragment.isAdded() && rateChosen) {
            rateChosen = false;
            reviewFragment = new CommonReviewFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.checkoutContainer, reviewFragment)
                    .addToBackStack(null).commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 500) {
            rateChosen = true;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
