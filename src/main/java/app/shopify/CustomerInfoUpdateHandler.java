/*
 * A Function1 invoked with the response of a customer query. When the data holds a customer, it
 * passes AppUtils.updateCustomer the customer's id as a string, plus first name, last name, email
 * and phone. Any other outcome is reported under "getAndUpdateCustomerInfo" and updates nothing: a
 * non-body response, or missing data or customer. No listener is notified either way, and it
 * returns Unit.INSTANCE.
 */
package app.shopify;

import analytics2.AppUtils;
import storefront.ApiModels.Customer;
import storefront.ApiModels.GraphQuery;
import storefront.ApiModels.RootQuery;
import storefront.ApiResponse;
import storefront.ApiResponse.ResponseBody;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CustomerInfoUpdateHandler implements Function1 {
    public final GraphQuery context;

    public CustomerInfoUpdateHandler(GraphQuery query) {
        this.context = query;
    }

    @Override
    public final Object invoke(Object response) {
        GraphQuery query = this.context;
        ApiResponse resp = (ApiResponse) response;
        if (resp instanceof ResponseBody) {
            ResponseBody body = (ResponseBody) resp;
            // Only the presence of data and a customer decides the path; result.failed is not
            // consulted here.
            if (body.result.data != null && ((RootQuery) body.result.data).getCustomer() != null) {
                Customer customer = ((RootQuery) body.result.data).getCustomer();
                AppUtils.updateCustomer(customer.getId().toString(), customer.getFirstName(), customer.getLastName(), customer.getEmail(), customer.getPhone());
            } else {
                RequestErrorReporter.reportFailure(query, resp, "Shopify", "getAndUpdateCustomerInfo", null);
            }
        } else {
            RequestErrorReporter.reportFailure(query, resp, "Shopify", "getAndUpdateCustomerInfo", null);
        }
        return Unit.INSTANCE;
    }
}
