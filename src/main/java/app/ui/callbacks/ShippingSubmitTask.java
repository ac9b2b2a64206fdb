/*
 * Creates a customer address once an earlier step succeeds. It builds a CreateAddressMutation from
 * the code and the mailing address input, and sends it through the application's API client.
 * CreateAddressCallback hands the response to a CheckoutCompleteOp that holds the fragment and
 * address entity. Unlike ShippingRequestTask it needs no token and ignores the fragment's
 * shippingAddress. On failure it posts SubmitFailureTask with the payload to the UI thread if the
 * fragment is still attached.
 */
package app.ui.callbacks;

import com.belrito.BelritoApplication;
import com.belrito.base.fragment.CommonShippingFragment;

import analytics2.AppUtils;

import storefront.ApiCall;
import storefront.ApiModels;

import storefront.QueryCall;

import app.listeners2.CreateAddressMutation;
import app.shopify.CreateAddressCallback;

import models.AddressEntity;

import submittasks.SubmitFailureTask;

public final class ShippingSubmitTask implements Runnable {
    public final CommonShippingFragment fragment;
    public final boolean success;
    public final ApiModels.MailingAddressInput request;
    public final String code;
    public final AddressEntity data;
    public final Object[] payload;

    public ShippingSubmitTask(CommonShippingFragment fragment, boolean success, ApiModels.MailingAddressInput request,
            String code, AddressEntity data, Object[] payload) {
        this.fragment = fragment;
        this.success = success;
        this.request = request;
        this.code = code;
        this.data = data;
        this.payload = payload;
    }

    @Override
    public void run() {
        CommonShippingFragment fragment = this.fragment;
        boolean success = this.success;
        ApiModels.MailingAddressInput request = this.request;
        String code = this.code;
        AddressEntity data = this.data;
        Object[] payload = this.payload;
        // Only the success flag is checked; the request and code are used as given, with no null
        // checks here.
        if (success) {
            ApiModels.ApiRequest apiRequest = ApiModels.mutation(AppUtils.getQueryContext(), new CreateAddressMutation(code, request));
            CheckoutCompleteOp callback = new CheckoutCompleteOp(fragment, data);
            // The mutate result is cast to QueryCall for enqueue; run returns without the
            // response, which reaches CheckoutCompleteOp through CreateAddressCallback.
            ApiCall apiCall = BelritoApplication.instance.getApiClient().mutate(apiRequest);
            ((QueryCall) apiCall).enqueue(new CreateAddressCallback(apiRequest, callback));
        } else if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new SubmitFailureTask(fragment, payload, 3));
        }
    }
}
