// Stand-in for io.swagger.client.api.ChatEndpointsApi of the app maker's generated REST client: the chat threads of a visitor.
// The calls run against the in-process backend replacement (io.swagger.client.backend.ShopBackend).
package io.swagger.client.api;

import java.util.List;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.backend.ShopBackend;
import io.swagger.client.model.Chat;

public class ChatEndpointsApi {
    public ApiClient apiClient;
    /** Short spelling of {@link #apiClient} (the same client). */
    public ApiClient a;

    public ChatEndpointsApi(ApiClient apiClient) {
        this.apiClient = apiClient;
        this.a = apiClient;
    }

    /** GET /api/chats: the chats of a device or visitor, optionally filtered. */
    public void getChatsAsync(String deviceId, String itemId, String status, String type, String updateDate,
            String visitorId, ApiCallback<? super List<Chat>> callback) throws ApiException {
        apiClient.executeAsync("GET", "/api/chats",
                request -> ShopBackend.get().getChats(request, deviceId, itemId, status, type, updateDate, visitorId), callback);
    }

    /** Short spelling of {@link #getChatsAsync}. */
    public void c(String deviceId, String itemId, String status, String type, String updateDate, String visitorId,
            ApiCallback<? super List<Chat>> callback) throws ApiException {
        getChatsAsync(deviceId, itemId, status, type, updateDate, visitorId, callback);
    }
}
