/*
 * Turns a storefront collection-query response into a ValueCallback2 result: success passes the
 * collection's ID string and title, and any other outcome reports a plain failure. Each instance
 * wraps one handler and is invoked per response as a Kotlin Function1 returning Unit.
 */
package app.shopify;

import com.shopify.graphql.support.AbstractResponse;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import storefront.ApiModels;
import storefront.ApiResponse;

public final class CheckoutInfoCallback implements Function1 {
    public final ValueCallback2 f$0;

    public CheckoutInfoCallback(ValueCallback2 shopifyResultHandler) {
        this.f$0 = shopifyResultHandler;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        ValueCallback2 shopifyResultHandler = this.f$0;
        ApiResponse apiResponse = (ApiResponse) obj;
        if (apiResponse instanceof ApiResponse.ResponseBody) {
            AbstractResponse data = ((ApiResponse.ResponseBody) apiResponse).response.data;
            // A body with no data or no collection is treated like an error response, so the
            // handler gets onResult(false) with no further arguments.
            if (data == null || ((ApiModels.QueryData) data).getCollection() == null) {
                shopifyResultHandler.onResult(false);
            } else {
                ApiModels.Collection collection = ((ApiModels.QueryData) ((ApiResponse.ResponseBody) apiResponse).response.data).getCollection();
                // getId() is turned into a string with toString(), so the handler gets a plain
                // string along with the raw "title" field.
                shopifyResultHandler.onResult(true, collection.getId().toString(), (String) collection.getField("title"));
            }
        } else {
            shopifyResultHandler.onResult(false);
        }
        return Unit.INSTANCE;
    }
}
