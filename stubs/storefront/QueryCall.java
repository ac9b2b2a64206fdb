// Stand-in for the Storefront GraphQL client library (Shopify Mobile Buy SDK, RealQueryGraphCall and
// RealMutationGraphCall): sends the GraphQL text of one query or mutation to the storefront (here the
// in-process replacement, storefront.server.StorefrontServer) on a background thread and hands the
// ApiResponse to the callback on that thread, or through a Handler when one is given. With a RetryPolicy the
// call is repeated while the policy's condition holds.
package storefront;

import android.os.Handler;

import com.shopify.graphql.support.Error;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.functions.Function1;
import storefront.server.StorefrontServer;

public class QueryCall implements ApiCall {
    private static final ExecutorService DISPATCHER = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "storefront-call");
        thread.setDaemon(true);
        return thread;
    });

    private final GraphClient client;
    private final ApiModels.Writer<?> request;
    private final AtomicBoolean executed = new AtomicBoolean();
    private volatile boolean canceled;

    QueryCall(GraphClient client, ApiModels.Writer<?> request) {
        this.client = client;
        this.request = request;
    }

    /** The query or mutation text this call sends. */
    public String text() {
        return request.builder.toString();
    }

    @Override
    public QueryCall enqueue(Function1 callback) {
        return enqueue(null, callback);
    }

    @Override
    public QueryCall enqueue(Handler handler, Function1 callback) {
        return enqueueWithRetry(handler, null, callback);
    }

    /** Mutations: enqueue on a handler, without a retry policy. */
    public QueryCall enqueueWithRetry(Handler handler, Function1 callback) {
        return enqueueWithRetry(handler, null, callback);
    }

    @Override
    public QueryCall enqueueWithRetry(Handler handler, RetryPolicy retryPolicy, Function1 callback) {
        if (!executed.compareAndSet(false, true)) {
            throw new IllegalStateException("Already executed");
        }
        final String text = text();
        DISPATCHER.execute(() -> {
            long delay = retryPolicy == null ? 0 : retryPolicy.delayMillis;
            int attempt = 1;
            while (true) {
                if (canceled) {
                    return;
                }
                ApiResponse response = execute(text);
                if (retryPolicy != null && attempt < retryPolicy.maxCount && retryPolicy.shouldRetry(response)) {
                    attempt++;
                    try {
                        Thread.sleep(delay);
                    } catch (InterruptedException e) {
                        return;
                    }
                    delay = (long) (delay * retryPolicy.backoffMultiplier);
                    continue;
                }
                if (canceled) {
                    return;
                }
                if (handler != null) {
                    handler.post(() -> {
                        if (!canceled) {
                            callback.invoke(response);
                        }
                    });
                } else {
                    callback.invoke(response);
                }
                return;
            }
        });
        return this;
    }

    /** Runs the request against the storefront and reads its JSON-like answer into response objects. */
    @SuppressWarnings("unchecked")
    private ApiResponse execute(String text) {
        try {
            Map<String, Object> answer = client.server().execute(text);
            List<Error> errors = new ArrayList<>();
            Object rawErrors = answer.get("errors");
            if (rawErrors instanceof List) {
                for (Object error : (List<Object>) rawErrors) {
                    errors.add(new Error(String.valueOf(((Map<String, Object>) error).get("message"))));
                }
            }
            Object data = answer.get("data");
            ApiModels.Node root = null;
            if (data instanceof Map) {
                root = (ApiModels.Node) ApiModels.wrap(null, data);
            }
            return ApiResponse.success(new GraphResponse(root, errors));
        } catch (RuntimeException e) {
            return ApiResponse.failure(new ApiResponse.CallError("Failed to execute GraphQL request: " + e, e));
        }
    }

    @Override
    public void cancel() {
        canceled = true;
    }

    @Override
    public boolean isCanceled() {
        return canceled;
    }

    @Override
    public QueryCall clone() {
        return new QueryCall(client, request);
    }
}
