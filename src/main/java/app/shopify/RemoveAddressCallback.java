/*
 * Handles the reply to a customer address deletion mutation and reports one outcome to the
 * listener. A non-body response, top-level GraphQL errors or customer user errors each cause a
 * failure report labelled removeAddress and a false result with the first error's message. A clean
 * reply passes the deleted address id.
 */
package app.shopify;

import java.util.List;

import com.shopify.graphql.support.Error;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import storefront.ApiModels.CheckoutData;
import storefront.ApiModels.CustomerUserError;
import storefront.ApiModels.MutationQuery;
import storefront.ApiResponse;
import storefront.ApiResponse.Failure;
import storefront.ApiResponse.ResponseBody;

public final class RemoveAddressCallback implements Function1 {
    public final MutationQuery client;
    public final ValueCallback2 listener;

    public RemoveAddressCallback(MutationQuery mutationQuery, ValueCallback2 valueCallback2) {
        this.client = mutationQuery;
        this.listener = valueCallback2;
    }

    @Override
    public final Object invoke(Object obj) {
        MutationQuery mutationQuery = this.client;
        ValueCallback2 valueCallback2 = this.listener;
        ApiResponse apiResponse = (ApiResponse) obj;
        if (apiResponse instanceof ResponseBody) {
            try {
                ResponseBody responseBody = (ResponseBody) apiResponse;
                // GraphQL errors are checked before the mutation's customerUserErrors, and only
                // the first entry of either list reaches the listener.
                if (responseBody.response.hasErrors) {
                    RequestErrorReporter.reportFailure(mutationQuery, apiResponse, "Shopify", "removeAddress", null);
                    valueCallback2.onResult(false, ((Error) responseBody.response.errors.get(0)).message());
                } else if (!((List) ((CheckoutData) responseBody.response.data).getCustomerAddressDelete().get("customerUserErrors")).isEmpty()) {
                    RequestErrorReporter.reportFailure(mutationQuery, apiResponse, "Shopify", "removeAddress", null);
                    valueCallback2.onResult(false, ((CustomerUserError) ((List) ((CheckoutData) responseBody.response.data).getCustomerAddressDelete().get("customerUserErrors")).get(0)).getMessage());
                } else {
                    // The id comes from deletedCustomerAddressId and is cast to String; no local
                    // address list is changed here.
                    valueCallback2.onResult(true, (String) ((CheckoutData) responseBody.response.data).getCustomerAddressDelete().get("deletedCustomerAddressId"));
                }
            } catch (Exception unused) {
                // Any exception while reading the reply, such as missing data, becomes a failure
                // with no message.
                RequestErrorReporter.reportFailure(mutationQuery, apiResponse, "Shopify", "removeAddress", null);
                valueCallback2.onResult(false);
            }
        } else {
            RequestErrorReporter.reportFailure(mutationQuery, apiResponse, "Shopify", "removeAddress", null);
            valueCallback2.onResult(false, ((Failure) apiResponse).error.getMessage());
        }
        return Unit.INSTANCE;
    }
}
