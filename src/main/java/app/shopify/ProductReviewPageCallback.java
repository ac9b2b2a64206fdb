/*
 * Relays the result of a paginated product review request to a ResultCallback. A non-null
 * ProductReviewResponseWrapper passes true together with the wrapper, while a null result or a
 * failure passes false.
 */
package app.shopify;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.ProductReviewResponseWrapper;

import java.util.Map;

public class ProductReviewPageCallback implements ApiCallback {
    public final int page;
    public final review.SortKey sortKey;
    public final String logTag;
    public final ResultCallback callback;
    public final String shopifyProductId;

    public ProductReviewPageCallback(String shopifyProductId, int page, review.SortKey sortKey, String logTag, ResultCallback callback) {
        this.shopifyProductId = shopifyProductId;
        this.page = page;
        this.sortKey = sortKey;
        this.logTag = logTag;
        this.callback = callback;
    }

    @Override
    public void onFailure(ApiException e, int i, Map map) {
        // The failure context names the product, page and sort key; for example, id 42 and page 3
        // give "shopifyProductId:42, page3,sortKey" followed by the sort key's text.
        RequestErrorReporter.reportFailure("shopifyProductId:" + shopifyProductId + ", page" + page +
                        ",sortKey" + sortKey, e, "Acmecart",
                "/api/integration/productReviewPaginated", logTag);
        callback.onResult(false);
    }

    @Override
    public void onSuccess(Object result, int i, Map map) {
        ProductReviewResponseWrapper wrapper = (ProductReviewResponseWrapper) result;
        // A success that carries no body is still treated as a failure by the caller, though it is
        // not reported.
        if (wrapper != null) {
            callback.onResult(true, wrapper);
        } else {
            callback.onResult(false);
        }
    }

    @Override
    public void b(long bytesWritten, long contentLength, boolean done) {
        //Ignore
    }

    @Override
    public void d(long bytesRead, long contentLength, boolean done) {
        //Ignore
    }
}
