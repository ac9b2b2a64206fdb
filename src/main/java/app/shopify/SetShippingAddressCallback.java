/*
 * Turns the response of a checkout shipping-address update into one ValueCallback2 call. Failures
 * pass false with a message: the transport error, the first checkout user error or the first
 * GraphQL error, each reported through RequestErrorReporter. An exception while reading the
 * payload yields false with no message. On success it copies the checkout's currency and
 * presentment currency codes, when present, into the application's shared checkout, then passes
 * true with the checkout id.
 */
package app.shopify;

import com.belrito.BelritoApplication;

import com.shopify.graphql.support.Error;
import storefront.ApiModels.CheckoutUpdatePayload;
import storefront.ApiModels.CheckoutUserError;
import storefront.ApiModels.MutationBuilder;
import storefront.ApiModels.MutationData;
import storefront.ApiResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SetShippingAddressCallback implements Function1 {

    public final MutationBuilder mutation;

    public final ValueCallback2 callback;

    public SetShippingAddressCallback(MutationBuilder mutationBuilder, ValueCallback2 valueCallback2) {
        this.mutation = mutationBuilder;
        this.callback = valueCallback2;
    }

    @Override
    public final Object invoke(Object obj) {
        MutationBuilder mutationBuilder = this.mutation;
        ValueCallback2 valueCallback2 = this.callback;
        ApiResponse apiResponse = (ApiResponse) obj;
        if (!(apiResponse instanceof ApiResponse.Success)) {
            RequestErrorReporter.reportFailure(mutationBuilder, apiResponse, "Shopify", "setShippingAddress", null);
            valueCallback2.onResult(false, ((ApiResponse.Failure) apiResponse).error.getMessage());
        } else {
            try {
                // User errors are checked first, with guards for null data and a null payload, so
                // they win over top-level GraphQL errors. Example: one user error plus hasErrors
                // true passes that user error's message.
                if (((ApiResponse.Success) apiResponse).result.data != null && ((MutationData) ((ApiResponse.Success) apiResponse).result.data).getCheckoutShippingAddressUpdate() != null && !((MutationData) ((ApiResponse.Success) apiResponse).result.data).getCheckoutShippingAddressUpdate().getCheckoutUserErrors().isEmpty()) {
                    RequestErrorReporter.reportFailure(mutationBuilder, apiResponse, "Shopify", "setShippingAddress", null);
                    valueCallback2.onResult(false, ((CheckoutUserError) ((MutationData) ((ApiResponse.Success) apiResponse).result.data).getCheckoutShippingAddressUpdate().getCheckoutUserErrors().get(0)).getMessage());
                } else if (((ApiResponse.Success) apiResponse).result.hasErrors) {
                    RequestErrorReporter.reportFailure(mutationBuilder, apiResponse, "Shopify", "setShippingAddress", null);
                    valueCallback2.onResult(false, ((Error) ((ApiResponse.Success) apiResponse).result.errors.get(0)).message());
                } else if (!((MutationData) ((ApiResponse.Success) apiResponse).result.data).getCheckoutShippingAddressUpdate().getCheckoutUserErrors().isEmpty()) {
                    RequestErrorReporter.reportFailure(mutationBuilder, apiResponse, "Shopify", "setShippingAddress", null);
                    valueCallback2.onResult(false, ((CheckoutUserError) ((MutationData) ((ApiResponse.Success) apiResponse).result.data).getCheckoutShippingAddressUpdate().getCheckoutUserErrors().get(0)).getMessage());
                } else {
                    CheckoutUpdatePayload checkout = ((MutationData) ((ApiResponse.Success) apiResponse).result.data).getCheckoutShippingAddressUpdate();
                    // Each code is written to the shared checkout only when non-null, so a missing
                    // code leaves the stored value in place.
                    if (checkout.getCheckout().getCurrencyCode() != null) {
                        BelritoApplication.instance.checkout.setCurrencyCode(checkout.getCheckout().getCurrencyCode());
                    }
                    if (checkout.getCheckout().getPresentmentCurrencyCode() != null) {
                        BelritoApplication.instance.checkout.setPresentmentCurrencyCode(checkout.getCheckout().getPresentmentCurrencyCode());
                    }
                    // The codes are stored before the callback runs, so it already sees them; only
                    // the checkout id is passed.
                    valueCallback2.onResult(true, checkout.getCheckout().getId());
                }
            } catch (Exception e) {
                // Any exception, including a null dereference above, reports the mutation and
                // calls back with false and no message.
                RequestErrorReporter.reportFailure(mutationBuilder, apiResponse, "Shopify", "setShippingAddress", null);
                valueCallback2.onResult(false);
            }
        }
        return Unit.INSTANCE;
    }
}
