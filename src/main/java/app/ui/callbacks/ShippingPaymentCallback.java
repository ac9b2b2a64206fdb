/*
 * Passes an address-request result, with the address being edited, to ShippingSignInRunnable. That
 * runnable leaves the checkout screen at "MY_ACCOUNT" and reports failures through
 * ShippingErrorTask.
 */
package app.ui.callbacks;

import android.app.Activity;

import com.belrito.base.fragment.CommonShippingFragment;

import models.AddressEntity;
import app.shopify.ValueCallback2;

public final class ShippingPaymentCallback implements ValueCallback2 {
    public final CommonShippingFragment fragment;
    /**
     * Read downstream only for its phone number, which is formatted for tracking.
     */
    public final AddressEntity address;

    public ShippingPaymentCallback(CommonShippingFragment commonShippingFragment, AddressEntity addressEntity) {
        this.fragment = commonShippingFragment;
        this.address = addressEntity;
    }

    @Override
    public final void onResult(boolean success, Object[] results) {
        CommonShippingFragment commonShippingFragment = this.fragment;
        AddressEntity addressEntity = this.address;
        int requestCode = CommonShippingFragment.REQUEST_CODE;
        // Nothing runs if the fragment is detached. Both outcomes run on the UI thread.
        Activity activity = commonShippingFragment.getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new ShippingSignInRunnable(commonShippingFragment, success, addressEntity, results));
    }
}
