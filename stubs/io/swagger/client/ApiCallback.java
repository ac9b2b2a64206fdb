// Stand-in for io.swagger.client.ApiCallback of the app maker's generated REST client (swagger-codegen).
// The app implements its methods under two spellings (onFailure/a, onSuccess/c, onUploadProgress/b,
// onDownloadProgress/d); the client calls the readable ones, whose defaults forward to the short ones.
package io.swagger.client;

import java.util.List;
import java.util.Map;

public interface ApiCallback<T> {

    default void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
        a(e, statusCode, responseHeaders);
    }

    default void onSuccess(T result, int statusCode, Map<String, List<String>> responseHeaders) {
        c(result, statusCode, responseHeaders);
    }

    default void onUploadProgress(long bytesWritten, long contentLength, boolean done) {
        b(bytesWritten, contentLength, done);
    }

    default void onDownloadProgress(long bytesRead, long contentLength, boolean done) {
        d(bytesRead, contentLength, done);
    }

    /** Short spelling of {@link #onFailure}. */
    default void a(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
    }

    /** Short spelling of {@link #onUploadProgress}. */
    default void b(long bytesWritten, long contentLength, boolean done) {
    }

    /** Short spelling of {@link #onSuccess}. */
    default void c(T result, int statusCode, Map<String, List<String>> responseHeaders) {
    }

    /** Short spelling of {@link #onDownloadProgress}. */
    default void d(long bytesRead, long contentLength, boolean done) {
    }
}
