/*
 * Moves a shipping request result to the UI thread as ShippingResultRunnable mode 0. A result that
 * arrives after the fragment has detached is dropped.
 */
package app.ui.callbacks;

import com.belrito.base.fragment.CommonShippingFragment;

import app.shopify.ResultCallback;

public final class ShippingRequestCallback implements ResultCallback {
    public final CommonShippingFragment fragment;

    public ShippingRequestCallback(CommonShippingFragment commonShippingFragment) {
        this.fragment = commonShippingFragment;
    }

    @Override
    public final void onResult(boolean success, Object[] results) {
        CommonShippingFragment commonShippingFragment = this.fragment;
        int requestCode = CommonShippingFragment.REQUEST_CODE;
        if (commonShippingFragment.getActivity() != null) {
            commonShippingFragment.getActivity().runOnUiThread(new ShippingResultRunnable(commonShippingFragment, success, results, 0));
        }
    }
}
