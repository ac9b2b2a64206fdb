/*
 * Bridges the swagger client's callback to the main thread. A success posts a NotificationListTask
 * that carries the page DTO, the callback and the requested page number, while a failure posts
 * callback.onResult(false) directly.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.NotificationListPaginatedDto;

import java.util.Map;

/**
 * Hands a page of notifications, or the failure to get it, to the callback on the main thread.
 */
public class NotificationListCallback implements ApiCallback {
    public final ResponseCallback callback;
    /**
     * The page that was requested. NotificationListTask reports page + 1 back, so the caller can
     * ask for the next page.
     */
    public final int page;

    public NotificationListCallback(ResponseCallback responseCallback, int page) {
        this.callback = responseCallback;
        this.page = page;
    }

    @Override // io.swagger.client.ApiCallback
    public void onFailure(ApiException apiException, int statusCode, Map map) {
        // Posting through a main-looper Handler runs the callback on the main thread, whatever
        // thread invokes onFailure.
        new Handler(Looper.getMainLooper()).post(() -> this.callback.onResult(false));
    }

    @Override // io.swagger.client.ApiCallback
    public void onSuccess(Object obj, int statusCode, Map map) {
        new Handler(Looper.getMainLooper()).post(new NotificationListTask((NotificationListPaginatedDto) obj, this.callback, this.page));
    }

    @Override // io.swagger.client.ApiCallback
    public void onUploadProgress(long bytes, long contentLength, boolean done) {
    }

    @Override // io.swagger.client.ApiCallback
    public void onDownloadProgress(long bytes, long contentLength, boolean done) {
    }
}
