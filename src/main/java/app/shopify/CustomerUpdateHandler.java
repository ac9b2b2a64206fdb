/*
 * Handles the response of an updateCustomer mutation and reports the outcome through a
 * ValueCallback2. Transport failures and top-level GraphQL errors are reported and passed on with
 * the first error's message, and customerUserErrors are handled the same way. Otherwise the
 * returned customer's id, names, email and phone are saved through AppUtils, and then the callback
 * gets true. Any exception while reading a successful response is reported and yields false with
 * no message.
 */
package app.shopify;

import storefront.ApiResponse;
import storefront.ApiModels;
import com.shopify.graphql.support.Error;
import analytics2.AppUtils;
import logging.Logger;
import java.util.List;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CustomerUpdateHandler implements Function1 {
    public final ApiModels.ApiRequest client;
    public final ValueCallback2 callback;

    public CustomerUpdateHandler(ApiModels.ApiRequest apiRequest, ValueCallback2 valueCallback2) {
        this.client = apiRequest;
        this.callback = valueCallback2;
    }

    @Override
    public final Object invoke(Object obj) {
        ApiModels.ApiRequest request = this.client;
        ValueCallback2 callback = this.callback;
        ApiResponse response = (ApiResponse) obj;
        if (response instanceof ApiResponse.Success) {
            try {
                // Top-level GraphQL errors are checked before the payload is read, and only the
                // first error's message is forwarded.
                if (((ApiResponse.Success) response).result.hasErrors) {
                    RequestErrorReporter.reportFailure(request, response, "Shopify", "updateCustomer", null);
                    callback.onResult(false, ((Error) ((ApiResponse.Success) response).result.errors.get(0)).message());
                } else if (((ApiResponse.Success) response).result.data != null) {
                    ApiModels.Node data = (ApiModels.MutationResult) ((ApiResponse.Success) response).result.data;
                    Objects.requireNonNull(data);
                    ApiModels.Node payload = (ApiModels.CustomerUpdatePayload) data.getField("customerUpdate");
                    // A non-empty customerUserErrors list means the server rejected the update; if
                    // there are two errors, only the first one's message is forwarded.
                    if (!((List) payload.getField("customerUserErrors")).isEmpty()) {
                        RequestErrorReporter.reportFailure(request, response, "Shopify", "updateCustomer", null);
                        callback.onResult(false,
                                ((ApiModels.CustomerUserError) ((List) payload.getField("customerUserErrors")).get(0)).getMessage());
                    } else {
                        ApiModels.Node updatedData = (ApiModels.MutationResult) ((ApiResponse.Success) response).result.data;
                        Objects.requireNonNull(updatedData);
                        ApiModels.Customer customer = (ApiModels.Customer)
                                ((ApiModels.CustomerUpdatePayload) updatedData.getField("customerUpdate")).getField("customer");
                        // The customer is saved locally only after both error checks pass, so the
                        // stored details are only ever updated from an accepted update.
                        AppUtils.saveCustomer(customer.getId().toString(), customer.getFirstName(), customer.getLastName(),
                                customer.getEmail(), customer.getPhone());
                        Logger.tag("response").info("success");
                        callback.onResult(true);
                    }
                }
            } catch (Exception e) {
                // A failed cast, a missing field or a null customer inside the success branch ends
                // up here and is reported as a plain false.
                RequestErrorReporter.reportFailure(request, response, "Shopify", "updateCustomer", null);
                callback.onResult(false);
            }
        } else {
            RequestErrorReporter.reportFailure(request, response, "Shopify", "updateCustomer", null);
            callback.onResult(false, ((ApiResponse.Failure) response).error.getMessage());
        }
        return Unit.INSTANCE;
    }
}
