/*
 * Handles the reply to a customer address creation mutation and reports one outcome to the
 * listener. A non-body response, top-level GraphQL errors or customer user errors each cause a
 * failure report and onResult(false, message) with the first error's text. A clean reply passes
 * the new Address and then records it in analytics.
 */
package app.shopify;

import java.util.List;

import analytics2.AnalyticsTracker;
import com.shopify.graphql.support.Error;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import storefront.ApiModels.Address;
import storefront.ApiModels.CheckoutData;
import storefront.ApiModels.CustomerUserError;
import storefront.ApiModels.MutationQuery;
import storefront.ApiResponse;
import storefront.ApiResponse.Failure;
import storefront.ApiResponse.ResponseBody;

public final class CreateAddressCallback implements Function1 {
    public final MutationQuery client;
    public final ValueCallback2 listener;

    public CreateAddressCallback(MutationQuery mutationQuery, ValueCallback2 valueCallback2) {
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
                // Transport-level GraphQL errors are checked before the mutation's own
                // customerUserErrors, and only the first error of each list reaches the listener.
                if (responseBody.response.hasErrors) {
                    RequestErrorReporter.reportFailure(mutationQuery, apiResponse, "Shopify", "customerAddressCreate", null);
                    valueCallback2.onResult(false, ((Error) responseBody.response.errors.get(0)).message());
                } else if (!((List) ((CheckoutData) responseBody.response.data).getCustomerAddressCreate().get("customerUserErrors")).isEmpty()) {
                    RequestErrorReporter.reportFailure(mutationQuery, apiResponse, "Shopify", "customerAddressCreate", null);
                    valueCallback2.onResult(false, ((CustomerUserError) ((List) ((CheckoutData) responseBody.response.data).getCustomerAddressCreate().get("customerUserErrors")).get(0)).getMessage());
                } else {
                    // Success passes the created address read from the customerAddress entry, and
                    // the same object then goes to the analytics tracker.
                    valueCallback2.onResult(true, (Address) ((CheckoutData) responseBody.response.data).getCustomerAddressCreate().get("customerAddress"));
                    AnalyticsTracker.getInstance().trackAddressCreated((Address) ((CheckoutData) responseBody.response.data).getCustomerAddressCreate().get("customerAddress"));
                }
            } catch (Exception unused) {
                // Any exception while reading the reply, such as a null data payload, is reported
                // and answered with a failure that carries no message.
                RequestErrorReporter.reportFailure(mutationQuery, apiResponse, "Shopify", "customerAddressCreate", null);
                valueCallback2.onResult(false);
            }
        } else {
            RequestErrorReporter.reportFailure(mutationQuery, apiResponse, "Shopify", "customerAddressCreate", null);
            // Any response that is not a ResponseBody is cast to Failure, and its error message is
            // passed on.
            valueCallback2.onResult(false, ((Failure) apiResponse).error.getMessage());
        }
        return Unit.INSTANCE;
    }
}
