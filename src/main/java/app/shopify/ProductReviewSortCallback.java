/*
 * Turns the sort option list returned by the review API into SortOption objects for the callback.
 */
package app.shopify;

import model.SortOption;
import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ProductReviewSortCallback implements ApiCallback {
    public final String source;
    public final ResultCallback callback;

    public ProductReviewSortCallback(String source, ResultCallback callback) {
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
        // The failure call here also passes on the exception and the HTTP status code, not just
        // the flag.
        RequestErrorReporter.reportFailure("", e, "Shopney", "/api/integration/productReview/sortOptions", source);
        callback.onResult(false, e, statusCode);
    }

    @Override
    public void onSuccess(Object result, int statusCode, Map responseHeaders) {
        List<String> sortList = (List<String>) result;
        ArrayList<SortOption> sortOptions = new ArrayList<>();
        // A null or empty list is not an error, and the callback still gets true with an empty
        // list; otherwise each string becomes one SortOption in the same order.
        if (sortList != null && sortList.size() > 0) {
            for (String sort : sortList) {
                sortOptions.add(new SortOption(sort));
            }
        }
        callback.onResult(true, sortOptions);
    }
}
