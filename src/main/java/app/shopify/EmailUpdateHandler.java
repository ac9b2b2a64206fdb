/*
 * Handles the response to an email update on the checkout and reports only success or failure to
 * the callback, with no message. A body without GraphQL errors counts as success even when data,
 * the update result or its checkout is missing, and the mutation's user errors are not inspected.
 * The checkout is stored on the application only when all three are present. Failures are reported
 * under "updateEmail".
 */
package app.shopify;

import com.belrito.BelritoApplication;

import storefront.ApiModels.ApiRequest;
import storefront.ApiModels.CheckoutData;
import storefront.ApiResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class EmailUpdateHandler implements Function1 {
    public final ApiRequest client;
    public final ValueCallback2 callback;

    public EmailUpdateHandler(ApiRequest apiRequest, ValueCallback2 valueCallback2) {
        this.client = apiRequest;
        this.callback = valueCallback2;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        ValueCallback2 valueCallback2 = this.callback;
        ApiResponse apiResponse = (ApiResponse) obj;
        if (apiResponse instanceof ApiResponse.ResponseBody) {
            try {
                if (((ApiResponse.ResponseBody) apiResponse).response.hasErrors) {
                    RequestErrorReporter.reportFailure(this.client, apiResponse, "Shopify", "updateEmail", null);
                    valueCallback2.onResult(false);
                } else {
                    if (((ApiResponse.ResponseBody) apiResponse).response.data != null && ((CheckoutData) ((ApiResponse.ResponseBody) apiResponse).response.data).getCheckoutEmailUpdate() != null && ((CheckoutData) ((ApiResponse.ResponseBody) apiResponse).response.data).getCheckoutEmailUpdate().getCheckout() != null) {
                        BelritoApplication.instance.setCheckout(((CheckoutData) ((ApiResponse.ResponseBody) apiResponse).response.data).getCheckoutEmailUpdate().getCheckout());
                    }
                    valueCallback2.onResult(true);
                }
            } catch (Exception unused) {
                // This also catches an exception thrown by the callback's own onResult(true)
                // inside the try, which then leads to a report and a second call with false.
                RequestErrorReporter.reportFailure(this.client, apiResponse, "Shopify", "updateEmail", null);
                valueCallback2.onResult(false);
            }
        } else {
            RequestErrorReporter.reportFailure(this.client, apiResponse, "Shopify", "updateEmail", null);
            valueCallback2.onResult(false);
        }
        return Unit.INSTANCE;
    }
}
