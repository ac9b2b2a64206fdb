// Stand-in for io.swagger.client.ApiClient of the app maker's generated REST client (swagger-codegen,
// OkHttp). Instead of HTTP it hands each call to the in-process backend replacement
// (io.swagger.client.backend.ShopBackend) on a background executor and answers through the
// ApiCallback, as the real client's asynchronous calls do.
package io.swagger.client;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.swagger.client.backend.ShopBackend;

public class ApiClient {

    /** One background pool for all clients, like the HTTP client's dispatcher. */
    private static final ExecutorService DISPATCHER = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "ApiClient-dispatcher");
        thread.setDaemon(true);
        return thread;
    });

    private String accessToken;
    private String apiKey;

    /** Headers sent with every request. */
    public Map<String, String> defaultHeaderMap = new HashMap<>();
    /** Short spelling of {@link #defaultHeaderMap} (the same map). */
    public Map<String, String> b = defaultHeaderMap;

    public ApiClient() {
        defaultHeaderMap.put("User-Agent", "Swagger-Codegen/1.0.0/java");
    }

    /** Sets the bearer token sent as the Authorization header. */
    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    /** Short spelling of {@link #setAccessToken}. */
    public void l(String accessToken) {
        setAccessToken(accessToken);
    }

    /** Sets the API key sent as the x-api-key header. */
    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    /** A request as the backend sees it: method, path, headers (defaults plus auth). */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> headers;

        Request(String method, String path, Map<String, String> headers) {
            this.method = method;
            this.path = path;
            this.headers = Collections.unmodifiableMap(headers);
        }

        public String header(String name) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                if (e.getKey().equalsIgnoreCase(name)) {
                    return e.getValue();
                }
            }
            return null;
        }

        /** The bearer token of the Authorization header, or null. */
        public String bearerToken() {
            String auth = header("Authorization");
            return auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : null;
        }
    }

    /** The work of one endpoint, done by the backend for a request. */
    public interface Call<T> {
        T execute(Request request) throws ApiException;
    }

    /** Builds the request now (headers as they are at call time) and runs it in the background. */
    public <T> void executeAsync(String method, String path, Call<T> call, ApiCallback<? super T> callback) {
        Map<String, String> headers = new LinkedHashMap<>(defaultHeaderMap);
        if (accessToken != null) {
            headers.put("Authorization", "Bearer " + accessToken);
        }
        if (apiKey != null) {
            headers.put("x-api-key", apiKey);
        }
        Request request = new Request(method, path, headers);
        DISPATCHER.execute(() -> {
            Map<String, List<String>> responseHeaders = new HashMap<>();
            String requestId = request.header("x-shopney-request-id");
            if (requestId != null) {
                responseHeaders.put("x-shopney-request-id", new ArrayList<>(Collections.singletonList(requestId)));
            }
            T result;
            try {
                ShopBackend.get().log(request);
                result = call.execute(request);
            } catch (ApiException e) {
                if (callback != null) {
                    callback.onFailure(e, e.getCode(), responseHeaders);
                }
                return;
            } catch (RuntimeException e) {
                if (callback != null) {
                    callback.onFailure(new ApiException(500, "Internal Server Error: " + e), 500, responseHeaders);
                }
                return;
            }
            if (callback != null) {
                callback.onSuccess(result, result == null ? 204 : 200, responseHeaders);
            }
        });
    }

    /** The generated client's check of a required parameter. */
    public static void require(Object value, String name, String operation) throws ApiException {
        if (value == null) {
            throw new ApiException("Missing the required parameter '" + name + "' when calling " + operation + "(Async)");
        }
    }
}
