/*
 * Converts the review summary reply for one product into a ReviewSummary, and reports success on
 * every reply, using zero values when data is missing.
 */
package app.shopify;

import common.ReviewSummary;
import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.ProductReviewSummaryDto;

import java.util.Map;

public class ReviewSummaryCallback implements ApiCallback {
    public final String shopifyProductId;
    public final String source;
    public final ResultCallback callback;

    public ReviewSummaryCallback(String shopifyProductId, String source, ResultCallback callback) {
        this.shopifyProductId = shopifyProductId;
        this.source = source;
        this.callback = callback;
    }

    @Override
    public void d(long bytesWritten, long contentLength, boolean done) {

    }

    @Override
    public void b(long bytesRead, long contentLength, boolean done) {

    }

    @Override
    public void onFailure(ApiException e, int statusCode, Map responseHeaders) {
        // The product id goes into the error report with a shopifyProductId prefix, and the caller
        // gets a bare failure.
        RequestErrorReporter.reportFailure("shopifyProductId:" + shopifyProductId, e, "Shopney", "/api/integration/productReviewSummary", source);
        callback.onResult(false);
    }

    @Override
    public void onSuccess(Object result, int statusCode, Map responseHeaders) {
        ReviewSummary reviewSummary = new ReviewSummary();
        reviewSummary.averageRating = 0F;
        reviewSummary.reviewCount = 0L;
        ProductReviewSummaryDto productReviewSummaryDto = (ProductReviewSummaryDto) result;
        // A null reply keeps the zero summary built above. Otherwise a fresh summary is filled: a
        // null a() gives a rating of 0, and b() is copied into reviewCount as is.
        if (productReviewSummaryDto != null) {
            reviewSummary = new ReviewSummary();
            reviewSummary.averageRating = productReviewSummaryDto.a() != null ? productReviewSummaryDto.a().floatValue() : 0F;
            reviewSummary.reviewCount = productReviewSummaryDto.b();
        }

        callback.onResult(true, reviewSummary);
    }
}
