/*
 * Acts as a Function1 predicate over a polled node response: it returns the negation of the
 * checkout state's "ready" field, so true means not ready yet.
 */
package app.shopify;

import kotlin.jvm.functions.Function1;
import storefront.ApiModels;
import storefront.ApiResponse;

public final class CheckoutReadyCheck implements Function1 {
    public final ValueCallback2 f$0;

    public CheckoutReadyCheck(ValueCallback2 shopifyResultHandler) {
        this.f$0 = shopifyResultHandler;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        ValueCallback2 shopifyResultHandler = this.f$0;
        ApiResponse apiResponse = (ApiResponse) obj;
        try {
            return Boolean.valueOf(!((Boolean) ((ApiModels.Checkout) ((ApiModels.QueryData) ((ApiResponse.ResponseBody) apiResponse).response.data).getNode()).getState().getField("ready")).booleanValue());
        } catch (Exception e) {
            shopifyResultHandler.onResult(false);
            return false;
        }
    }
}
