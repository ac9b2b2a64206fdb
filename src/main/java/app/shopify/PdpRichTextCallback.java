/*
 * A Swagger callback for a product rich-text request, identified by a handle and the value stored
 * as locale. A failure posts a PdpErrorTask to the main thread with the handle, exception, locale,
 * callback and the argument 1. A success posts a DelayedTaskRunnable with the callback, the
 * response DTO and the argument 3. The progress hooks b and d do nothing.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.PdpRichTextResponseDto;

import java.util.List;
import java.util.Map;

import app.errors.PdpErrorTask;
import app.events.DelayedTaskRunnable;

public class PdpRichTextCallback implements ApiCallback<PdpRichTextResponseDto> {
    public final String handle;
    public final String locale;
    public final ResponseCallback callback;

    /**
     * The constructor's key parameter is what the locale field holds.
     */
    public PdpRichTextCallback(String handle, String key, ResponseCallback callback) {
        this.handle = handle;
        this.locale = key;
        this.callback = callback;
    }

    @Override
    public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
        new Handler(Looper.getMainLooper()).post(new PdpErrorTask(handle, e, locale, callback, 1));
    }

    @Override
    public void b(long bytesWritten, long contentLength, boolean done) {
    }

    @Override
    public void d(long bytesRead, long contentLength, boolean done) {
    }

    @Override
    public void onSuccess(PdpRichTextResponseDto result, int statusCode, Map<String, List<String>> responseHeaders) {
        new Handler(Looper.getMainLooper()).post(new DelayedTaskRunnable(callback, result, 3));
    }
}
