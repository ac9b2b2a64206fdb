/*
 * Interprets the storefront response for an order-payment node lookup. GraphQL errors, a non-empty
 * errorMessage on the payment node, parsing exceptions and transport errors each file a report
 * labelled "completeOrderPayment" and call the ValueCallback2 with false. An empty error message
 * yields onResult(true). Every report is built by ShopifyApi.buildFieldQuery from the stored ID.
 */
package app.shopify;

import android.text.TextUtils;

import com.shopify.graphql.support.ID;
import com.shopify.graphql.support.Error;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import storefront.ApiModels;
import storefront.ApiResponse;

public final class OrderPaymentCallback implements Function1 {
    public final ID f$0;
    public final ValueCallback2 f$1;

    public OrderPaymentCallback(ID addressInput, ValueCallback2 shopifyResultHandler) {
        this.f$0 = addressInput;
        this.f$1 = shopifyResultHandler;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        ID addressInput = this.f$0;
        ValueCallback2 shopifyResultHandler = this.f$1;
        ApiResponse apiResponse = (ApiResponse) obj;
        if (apiResponse instanceof ApiResponse.ResponseBody) {
            try {
                if (((ApiResponse.ResponseBody) apiResponse).response.hasErrors) {
                    RequestErrorReporter.reportFailure(ShopifyApi.buildFieldQuery(addressInput), apiResponse, "Shopify", "completeOrderPayment", null);
                    // Only the first GraphQL error's message is forwarded. If errors were empty,
                    // get(0) would throw and the catch below would turn it into a failure with no
                    // message.
                    shopifyResultHandler.onResult(false, ((Error) ((ApiResponse.ResponseBody) apiResponse).response.errors.get(0)).message());
                } else {
                    ApiModels.Node paymentResult = (ApiModels.PaymentResult) ((ApiModels.QueryData) ((ApiResponse.ResponseBody) apiResponse).response.data).getNode();
                    // TextUtils.isEmpty treats both null and "" as no error, so a node without an
                    // errorMessage counts as a successful payment.
                    if (!TextUtils.isEmpty((String) paymentResult.getField("errorMessage"))) {
                        RequestErrorReporter.reportFailure(ShopifyApi.buildFieldQuery(addressInput), apiResponse, "Shopify", "completeOrderPayment", null);
                        shopifyResultHandler.onResult(false, (String) paymentResult.getField("errorMessage"));
                    } else {
                        shopifyResultHandler.onResult(true);
                    }
                }
            } catch (Exception e) {
                // Failed casts or missing data here are reported the same way but end in
                // onResult(false) with no message.
                RequestErrorReporter.reportFailure(ShopifyApi.buildFieldQuery(addressInput), apiResponse, "Shopify", "completeOrderPayment", null);
                shopifyResultHandler.onResult(false);
            }
        } else {
            // Anything other than a ResponseBody is taken to be a ResponseError, and its error
            // message goes to the handler.
            RequestErrorReporter.reportFailure(ShopifyApi.buildFieldQuery(addressInput), apiResponse, "Shopify", "completeOrderPayment", null);
            shopifyResultHandler.onResult(false, ((ApiResponse.ResponseError) apiResponse).error.getMessage());
        }
        return Unit.INSTANCE;
    }
}
