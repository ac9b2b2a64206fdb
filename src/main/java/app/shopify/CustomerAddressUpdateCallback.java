/*
 * Handles the result of a customerAddressUpdate mutation for Kotlin callers and turns the
 * ApiResponse into a single ValueCallback2 call. Transport failures, GraphQL errors, customer user
 * errors and exceptions while reading the payload each lead to onResult with false, and each is
 * reported through RequestErrorReporter with the mutation. Only a clean result passes true and the
 * updated CustomerAddress.
 */
package app.shopify;

import java.util.List;

import com.shopify.graphql.support.Error;
import storefront.ApiModels.CustomerAddress;
import storefront.ApiModels.CustomerUserError;
import storefront.ApiModels.MutationBuilder;
import storefront.ApiModels.MutationData;
import storefront.ApiResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CustomerAddressUpdateCallback implements Function1 {

    public final MutationBuilder mutation;

    public final ValueCallback2 callback;

    public CustomerAddressUpdateCallback(MutationBuilder mutationBuilder, ValueCallback2 valueCallback2) {
        this.mutation = mutationBuilder;
        this.callback = valueCallback2;
    }

    @Override
    public final Object invoke(Object obj) {
        MutationBuilder mutationBuilder = this.mutation;
        ValueCallback2 valueCallback2 = this.callback;
        ApiResponse apiResponse = (ApiResponse) obj;
        // Any response that is not a Success is cast to Failure, and its error message becomes the
        // callback argument.
        if (!(apiResponse instanceof ApiResponse.Success)) {
            RequestErrorReporter.reportFailure(mutationBuilder, apiResponse, "Shopify", "customerAddressUpdate", null);
            valueCallback2.onResult(false, ((ApiResponse.Failure) apiResponse).error.getMessage());
        } else {
            try {
                // Top-level GraphQL errors are checked before the payload is read, and only the
                // first error's message is forwarded.
                if (((ApiResponse.Success) apiResponse).result.hasErrors) {
                    RequestErrorReporter.reportFailure(mutationBuilder, apiResponse, "Shopify", "customerAddressUpdate", null);
                    valueCallback2.onResult(false, ((Error) ((ApiResponse.Success) apiResponse).result.errors.get(0)).message());
                } else if (!((List) ((MutationData) ((ApiResponse.Success) apiResponse).result.data).getCustomerAddressUpdate().get("customerUserErrors")).isEmpty()) {
                    valueCallback2.onResult(false, ((CustomerUserError) ((List) ((MutationData) ((ApiResponse.Success) apiResponse).result.data).getCustomerAddressUpdate().get("customerUserErrors")).get(0)).getMessage());
                    // In this branch the callback fires before the report, the reverse of the
                    // other branches.
                    RequestErrorReporter.reportFailure(mutationBuilder, apiResponse, "Shopify", "customerAddressUpdate", null);
                } else {
                    valueCallback2.onResult(true, (CustomerAddress) ((MutationData) ((ApiResponse.Success) apiResponse).result.data).getCustomerAddressUpdate().get("customerAddress"));
                }
            } catch (Exception e) {
                // Anything thrown inside the try, such as a null payload or a failed cast, ends
                // here and yields false with no message.
                RequestErrorReporter.reportFailure(mutationBuilder, apiResponse, "Shopify", "customerAddressUpdate", null);
                valueCallback2.onResult(false);
            }
        }
        // Returns Unit.INSTANCE to satisfy Function1; the outcome travels only through the
        // callback.
        return Unit.INSTANCE;
    }
}
