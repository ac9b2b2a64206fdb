// Stand-in for the Storefront GraphQL client library (Shopify Mobile Buy SDK, GraphCall): a prepared query or
// mutation call, run once with enqueue (its callback gets an ApiResponse off the main thread) or cancelled.
package storefront;

import android.os.Handler;

import kotlin.jvm.functions.Function1;

public interface ApiCall {
    ApiCall enqueue(Function1 callback);

    ApiCall enqueue(Handler handler, Function1 callback);

    ApiCall enqueueWithRetry(Handler handler, RetryPolicy retryPolicy, Function1 callback);

    void cancel();

    boolean isCanceled();

    ApiCall clone();
}
