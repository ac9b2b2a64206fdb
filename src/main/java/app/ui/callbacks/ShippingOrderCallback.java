/*
 * Passes an address-request result to ShippingSubmitTask. It carries the mailing address input,
 * the text and the address entity captured when the request was made. Everything after the
 * hand-off is done by that task.
 */
package app.ui.callbacks;

import android.app.Activity;

import com.belrito.base.fragment.CommonShippingFragment;

import storefront.ApiModels;
import models.AddressEntity;
import app.shopify.ValueCallback2;

public final class ShippingOrderCallback implements ValueCallback2 {
    public final CommonShippingFragment fragment;
    public final ApiModels.MailingAddressInput addressInput;
    public final String text;
    /**
     * addressInput, text and address are never read here; they exist only to be forwarded with the
     * result.
     */
    public final AddressEntity address;

    public ShippingOrderCallback(CommonShippingFragment commonShippingFragment, ApiModels.MailingAddressInput addressInput, String text, AddressEntity addressEntity) {
        this.fragment = commonShippingFragment;
        this.addressInput = addressInput;
        this.text = text;
        this.address = addressEntity;
    }

    @Override
    public final void onResult(boolean success, Object[] results) {
        CommonShippingFragment commonShippingFragment = this.fragment;
        ApiModels.MailingAddressInput addressInput = this.addressInput;
        String text = this.text;
        AddressEntity addressEntity = this.address;
        int requestCode = CommonShippingFragment.REQUEST_CODE;
        // The result is dropped if the fragment is no longer attached. Success and failure both go to the
        // UI thread.
        Activity activity = commonShippingFragment.getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new ShippingSubmitTask(commonShippingFragment, success, addressInput, text, addressEntity, results));
    }
}
