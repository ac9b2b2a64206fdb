package app.shopify;

import android.os.Handler;
import android.os.Looper;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.NotificationListPaginatedDto;

import java.util.Map;

/**
 * Failures are dropped silently, so the callback is never told when a request fails.
 */
public class NotificationListCallback implements ApiCallback {
    public final ResponseCallback callback;
    public final int page;

    public NotificationListCallback(ResponseCallback responseCallback, int page) {
        this.callback = responseCallback;
        this.page = page;
    }

    @Override // io.swagger.client.ApiCallback
    public void onFailure(ApiException apiException, int statusCode, Map map) {
    }

    @Override // io.swagger.client.ApiCallback
    public void onSuccess(Object obj, int statusCode, Map map) {
        // Posting to the main Looper makes the conversion and the callback always run on the main
        // thread.
        new Handler(Looper.getMainLooper()).post(new NotificationListTask((NotificationListPaginatedDto) obj, this.callback, this.page));
    }

    @Override // io.swagger.client.ApiCallback
    public void onUploadProgress(long bytes, long contentLength, boolean done) {
    }

    @Override // io.swagger.client.ApiCallback
    public void onDownloadProgress(long bytes, long contentLength, boolean done) {
    }
}
