/*
 * A Swagger API callback for a customer info request that moves both outcomes onto the main
 * thread. A failure posts a ShopErrorTask with the original request, the exception, the
 * identifier, the callback and the argument 1. A success posts an ActionTask for the callback with
 * the argument 3. The progress hooks b and d do nothing.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.CustomerInfoRequestDto;

import java.util.List;
import java.util.Map;

import app.errors.ShopErrorTask;
import app.listeners2.ActionTask;

public class CustomerInfoCallback implements ApiCallback<Void> {
    public final CustomerInfoRequestDto request;
    public final String identifier;
    public final ResponseCallback callback;

    public CustomerInfoCallback(CustomerInfoRequestDto request, String identifier, ResponseCallback callback) {
        this.request = request;
        this.identifier = identifier;
        this.callback = callback;
    }

    @Override
    public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
        new Handler(Looper.getMainLooper()).post(new ShopErrorTask(request, e, identifier, callback, 1));
    }

    @Override
    public void b(long bytesWritten, long contentLength, boolean done) {
    }

    @Override
    public void d(long bytesRead, long contentLength, boolean done) {
    }

    @Override
    public void onSuccess(Void result, int statusCode, Map<String, List<String>> responseHeaders) {
        new Handler(Looper.getMainLooper()).post(new ActionTask(callback, 3));
    }
}
