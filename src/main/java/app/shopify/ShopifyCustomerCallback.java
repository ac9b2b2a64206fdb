/*
 * Handles two kinds of storefront responses in one Function1, chosen by $r8$classId: fetching a
 * customer's orders and creating a customer. Both branches follow the same pattern. Transport
 * errors, GraphQL errors and parsing exceptions each file a failure report under the branch's
 * label and call the ValueCallback2 with false, while success passes on the extracted value. f$0
 * holds the request object used for reporting and is cast to the type its branch expects.
 */
package app.shopify;

import java.util.List;

import analytics2.AnalyticsTracker;
import com.shopify.graphql.support.Error;
import com.shopify.graphql.support.Query;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import storefront.ApiModels;
import storefront.ApiResponse;

public final class ShopifyCustomerCallback implements Function1 {
    // 0: customer orders query, any other value: customer sign-up
    public final int $r8$classId;
    public final Object f$0;
    public final ValueCallback2 f$1;

    public ShopifyCustomerCallback(ApiModels.Writer graphQlWriter, ValueCallback2 shopifyResultHandler, int classId) {
        this.$r8$classId = classId;
        this.f$0 = graphQlWriter;
        this.f$1 = shopifyResultHandler;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.$r8$classId) {
            case 0: {
                ApiModels.GraphQuery graphQuery = (ApiModels.GraphQuery) this.f$0;
                ValueCallback2 shopifyResultHandler = this.f$1;
                ApiResponse apiResponse = (ApiResponse) obj;
                if (apiResponse instanceof ApiResponse.ResponseBody) {
                    try {
                        if (((ApiResponse.ResponseBody) apiResponse).response.hasErrors) {
                            RequestErrorReporter.reportFailure(graphQuery, apiResponse, "Shopify", "getCustomerOrders", null);
                            // Only the first GraphQL error message is forwarded. An empty errors
                            // list would make get(0) throw, ending in the catch below as a failure
                            // with no message.
                            shopifyResultHandler.onResult(false, ((Error) ((ApiResponse.ResponseBody) apiResponse).response.errors.get(0)).message());
                        } else {
                            // Success hands over the customer's "orders" connection object itself.
                            // A missing customer throws at getField, and the catch turns that into
                            // onResult(false).
                            shopifyResultHandler.onResult(true, (ApiModels.OrderConnection) ((ApiModels.QueryData) ((ApiResponse.ResponseBody) apiResponse).response.data).getCustomer().getField("orders"));
                        }
                    } catch (Exception e) {
                        RequestErrorReporter.reportFailure(graphQuery, apiResponse, "Shopify", "getCustomerOrders", null);
                        shopifyResultHandler.onResult(false);
                    }
                } else {
                    RequestErrorReporter.reportFailure(graphQuery, apiResponse, "Shopify", "getCustomerOrders", null);
                    shopifyResultHandler.onResult(false, ((ApiResponse.ResponseError) apiResponse).error.getMessage());
                }
                return Unit.INSTANCE;
            }
            default: {
                ApiModels.ApiRequest apiRequest = (ApiModels.ApiRequest) this.f$0;
                ValueCallback2 shopifyResultHandler = this.f$1;
                ApiResponse apiResponse = (ApiResponse) obj;
                if (apiResponse instanceof ApiResponse.ResponseBody) {
                    try {
                        if (((ApiResponse.ResponseBody) apiResponse).response.hasErrors) {
                            RequestErrorReporter.reportFailure(apiRequest, apiResponse, "Shopify", "signUpShopify", null);
                            shopifyResultHandler.onResult(false, ((Error) ((ApiResponse.ResponseBody) apiResponse).response.errors.get(0)).message());
                        } else {
                            ApiModels.CheckoutData data = (ApiModels.CheckoutData) ((ApiResponse.ResponseBody) apiResponse).response.data;
                            // Missing data or a missing customerCreate payload is a failure with
                            // an empty message, reported like the other error paths.
                            if (data != null && data.getCustomerCreate() != null) {
                                ApiModels.Customer customer = (ApiModels.Customer) data.getCustomerCreate().getField("customer");
                                if (customer != null) {
                                    // The handler is told first and the sign-up is tracked
                                    // afterwards. If tracking throws, the catch then also calls
                                    // onResult(false) after the success call.
                                    shopifyResultHandler.onResult(true, customer.getId());
                                    AnalyticsTracker.getInstance().trackSignUp(customer);
                                } else {
                                    RequestErrorReporter.reportFailure(apiRequest, apiResponse, "Shopify", "signUpShopify", null);
                                    List userErrors = (List) data.getCustomerCreate().getField("customerUserErrors");
                                    // The first customer user error's message is used when
                                    // present, and otherwise the handler gets "". A null list
                                    // falls through to the empty message, while an empty list
                                    // makes get(0) throw and ends in the catch.
                                    if (userErrors != null && userErrors.get(0) != null
                                            && ((ApiModels.CustomerUserError) userErrors.get(0)).getMessage() != null) {
                                        shopifyResultHandler.onResult(false, ((ApiModels.CustomerUserError) userErrors.get(0)).getMessage());
                                    } else {
                                        shopifyResultHandler.onResult(false, "");
                                    }
                                }
                            } else {
                                RequestErrorReporter.reportFailure(apiRequest, apiResponse, "Shopify", "signUpShopify", null);
                                shopifyResultHandler.onResult(false, "");
                            }
                        }
                    } catch (Exception e) {
                        // Any exception on the body path is reported and collapses to
                        // onResult(false) with no message, unlike the explicit error paths, which
                        // pass a string.
                        RequestErrorReporter.reportFailure(apiRequest, apiResponse, "Shopify", "signUpShopify", null);
                        shopifyResultHandler.onResult(false);
                    }
                } else {
                    RequestErrorReporter.reportFailure(apiRequest, apiResponse, "Shopify", "signUpShopify", null);
                    // Responses that are not a ResponseBody are taken to be a ResponseError, and
                    // that error's message is forwarded.
                    shopifyResultHandler.onResult(false, ((ApiResponse.ResponseError) apiResponse).error.getMessage());
                }
                return Unit.INSTANCE;
            }
        }
    }
}
