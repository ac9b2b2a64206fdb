/*
 * Relays the outcome of a review vote request to a ResultCallback. Failures are reported with the
 * vote request as context and pass false, and any success passes true.
 */
package app.shopify;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.VoteReviewRequest;

import java.util.Map;

public class ProductReviewVoteCallback implements ApiCallback {
    public final String logTag;
    public final ResultCallback callback;
    public final VoteReviewRequest request;

    public ProductReviewVoteCallback(VoteReviewRequest request, String logTag, ResultCallback callback) {
        this.request = request;
        this.logTag = logTag;
        this.callback = callback;
    }

    @Override
    public void onFailure(ApiException e, int i, Map map) {
        RequestErrorReporter.reportFailure(request, e, "Acmecart",
                "/api/integration/productReviewVoteUp", logTag);
        callback.onResult(false);
    }

    @Override
    public void onSuccess(Object result, int i, Map map) {
        // The cast accepts only a null or Void result, so the body carries no data and the call
        // completing is itself the success signal.
        Void voidResult = (Void) result;
        callback.onResult(true);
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
