/*
 * Handles the result of a checkout-node query for the checkout client. A response body stores the
 * checkout's order in SessionManager when one can be read. Any other result clears the stored
 * order. In every case it then calls finishCheckout.
 */
package analytics2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import storefront.ApiModels;
import storefront.ApiResponse;
import com.shopify.graphql.support.AbstractResponse;
import storefront.GraphResponse;

public final class OrderResultHandler implements Function1 {
    public final CheckoutWebViewClient owner;

    @Override
    public final Object invoke(Object result) {
        CheckoutWebViewClient client = owner;
        ApiResponse callResult = (ApiResponse) result;
        if (callResult instanceof ApiResponse.ResponseBody) {
            ApiResponse.ResponseBody success = (ApiResponse.ResponseBody) callResult;
            GraphResponse response = success.response;
            // The order is read only when the response has no errors and its data has a node.
            // Otherwise the previously stored order is kept.
            if (!response.hasErrors) {
                AbstractResponse data = response.data;
                // data is cast to QueryRoot and its node to Checkout, and the "order" field is
                // read by name. A node of another type throws ClassCastException.
                if (data != null && ((ApiModels.QueryRoot) data).getNode() != null) {
                    ApiModels.Order order =
                        (ApiModels.Order) ((ApiModels.Checkout) ((ApiModels.QueryRoot) success.response.data).getNode()).get("order");
                    SessionManager.getInstance().setOrder(order);
                }
            }
            client.finishCheckout();
        } else {
            // Any other ApiResponse variant clears the stored order before finishing.
            SessionManager.getInstance().setOrder(null);
            client.finishCheckout();
        }
        // Function1 must return a value, so the Kotlin Unit singleton is returned.
        return Unit.INSTANCE;
    }

    public OrderResultHandler(CheckoutWebViewClient owner) {
        this.owner = owner;
    }
}
