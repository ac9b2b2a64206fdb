/*
 * Continues an address update once an earlier step reports back. With a token and success, it
 * builds an UpdateAddressMutation from the code, the fragment's current shippingAddress and the
 * saved address fields, and sends it through the application's API client. The response goes
 * through CustomerAddressUpdateCallback to a ShippingItemCallback that holds the fragment and the
 * address entity. In every other case, if the fragment is still attached, it posts
 * AddressFailureTask with the payload to the UI thread.
 */
package app.ui.callbacks;

import com.belrito.BelritoApplication;
import com.belrito.base.fragment.CommonShippingFragment;

import addresstasks.AddressFailureTask;

import analytics2.AppUtils;

import storefront.ApiCall;
import storefront.ApiModels;

import storefront.QueryCall;

import app.shopify.CustomerAddressUpdateCallback;

import models.AddressEntity;

import mutations.UpdateAddressMutation;

public final class ShippingRequestTask implements Runnable {
    public final CommonShippingFragment fragment;
    public final String token;
    public final boolean success;
    public final ApiModels.AddressFields request;
    public final String code;
    public final AddressEntity data;
    public final Object[] payload;

    public ShippingRequestTask(CommonShippingFragment fragment, String token, boolean success,
            ApiModels.AddressFields request, String code, AddressEntity data, Object[] payload) {
        this.fragment = fragment;
        this.token = token;
        this.success = success;
        this.request = request;
        this.code = code;
        this.data = data;
        this.payload = payload;
    }

    @Override
    public void run() {
        CommonShippingFragment fragment = this.fragment;
        String token = this.token;
        boolean success = this.success;
        ApiModels.AddressFields request = this.request;
        String code = this.code;
        AddressEntity data = this.data;
        Object[] payload = this.payload;
        // Both conditions are needed: a null token takes the failure path even when success is
        // true.
        if (token != null && success) {
            // shippingAddress is read when the task runs, not when it is built, so any change the
            // fragment made in between goes into the mutation.
            ApiModels.Address address = fragment.shippingAddress;
            ApiModels.ApiRequest apiRequest = ApiModels.mutation(AppUtils.getQueryContext(), new UpdateAddressMutation(code, address, request));
            ShippingItemCallback callback = new ShippingItemCallback(fragment, data);
            // The mutate result is cast to QueryCall to reach enqueue; the response comes back
            // through the callback chain, not as a return value, and run does not handle it.
            ApiCall apiCall = BelritoApplication.instance.getApiClient().mutate(apiRequest);
            ((QueryCall) apiCall).enqueue(new CustomerAddressUpdateCallback(apiRequest, callback));
        } else if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new AddressFailureTask(fragment, payload, 3));
        }
    }
}
