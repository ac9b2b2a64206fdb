/*
 * Handles a query that asks for a product and a node at the same time. A failed call or any
 * GraphQL error is reported under "getProductVariant" and calls back false with a message. Success
 * needs both a product and a node that is a ProductVariant. Both are then passed on in that order.
 */
package app.shopify;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import storefront.ApiModels;
import storefront.ApiResponse;

/**
 * Hands a product and one of its variants to the callback: true with the product and the variant,
 * or false with the error message.
 */
public final class VariantLookupHandler implements Function1 {
    public final ValueCallback2 callback;

    public VariantLookupHandler(ValueCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public Object invoke(Object obj) {
        ApiResponse response = (ApiResponse) obj;
        if (!(response instanceof ApiResponse.ResponseBody)) {
            // The reporter is given the operation name as a string here, not the request object.
            RequestErrorReporter.reportFailure("getProductVariant", response, "Shopify", "getProductVariant", null);
            callback.onResult(false, ((ApiResponse.Failure) response).getMessage());
            return Unit.INSTANCE;
        }
        ApiResponse.ResponseBody body = (ApiResponse.ResponseBody) response;
        if (body.response.hasErrors) {
            RequestErrorReporter.reportFailure("getProductVariant", response, "Shopify", "getProductVariant", null);
            callback.onResult(false, body.response.errors.get(0).message());
            return Unit.INSTANCE;
        }
        ApiModels.QueryRoot root = (ApiModels.QueryRoot) body.response.data;
        ApiModels.Product product = root == null ? null : root.getProduct();
        ApiModels.Node variant = root == null ? null : root.getNode();
        // A missing product, or a node that is absent or of another type, calls back false with no
        // arguments. Callers cannot count on a message at index 0.
        if (product == null || !(variant instanceof ApiModels.ProductVariant)) {
            callback.onResult(false);
        } else {
            callback.onResult(true, product, variant);
        }
        return Unit.INSTANCE;
    }
}
