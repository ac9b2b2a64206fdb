package dispatch;

import app.shopify.ResultCallback;
import app.shopify.ValueCallback2;
import storefront.ApiResponse;
import com.shopify.graphql.support.Error;
import storefront.GraphResponse;

/**
 * Hands a storefront answer to its callback on the UI thread; kind says what the answer is.
 * Kind 2: GraphQL errors, to a ValueCallback2, as a failure with the first error's message.
 * Kind 3: the same for a ResultCallback. Kind 4: a usable answer, to a ResultCallback, as a success with
 * the response (its data).
 */
public final class ResultRunnable implements Runnable {
    public final Object target;
    public final ApiResponse response;
    public final int kind;

    public ResultRunnable(Object target, ApiResponse response, int kind) {
        this.target = target;
        this.response = response;
        this.kind = kind;
    }

    @Override
    public void run() {
        GraphResponse body = response instanceof ApiResponse.ResponseBody ? ((ApiResponse.ResponseBody) response).response : null;
        switch (kind) {
            case 2:
                ((ValueCallback2) target).onResult(false, firstError(body));
                return;
            case 3:
                ((ResultCallback) target).onResult(false, firstError(body));
                return;
            default:
                ((ResultCallback) target).onResult(true, body);
        }
    }

    private static String firstError(GraphResponse body) {
        if (body == null || body.errors == null || body.errors.isEmpty()) {
            return null;
        }
        return ((Error) body.errors.get(0)).message();
    }
}
