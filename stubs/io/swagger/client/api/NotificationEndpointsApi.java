// Stand-in for io.swagger.client.api.NotificationEndpointsApi of the app maker's generated REST client: the push notifications sent to the app.
// The calls run against the in-process backend replacement (io.swagger.client.backend.ShopBackend).
package io.swagger.client.api;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.backend.ShopBackend;
import io.swagger.client.model.NotificationListPaginatedDto;

public class NotificationEndpointsApi {
    public ApiClient apiClient;

    public NotificationEndpointsApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /** POST /api/notification/open/{messageId}: records that a push notification opened the app. */
    public void openNotificationAsync(String messageId, ApiCallback<? super Void> callback) throws ApiException {
        ApiClient.require(messageId, "messageId", "openNotification");
        apiClient.executeAsync("POST", "/api/notification/open/" + messageId,
                request -> ShopBackend.get().openNotification(request, messageId), callback);
    }

    /** POST /api/notification/read/{notificationId}: marks a notification read. */
    public void readNotificationAsync(String notificationId, ApiCallback<? super Void> callback) throws ApiException {
        ApiClient.require(notificationId, "notificationId", "readNotification");
        apiClient.executeAsync("POST", "/api/notification/read/" + notificationId,
                request -> ShopBackend.get().readNotification(request, notificationId), callback);
    }

    /** GET /api/notification: one page (from 1) of the notifications, newest first. */
    public void getNotificationsAsync(Integer page, Integer size, ApiCallback<? super NotificationListPaginatedDto> callback) throws ApiException {
        apiClient.executeAsync("GET", "/api/notification?page=" + page + "&size=" + size,
                request -> ShopBackend.get().getNotifications(request, page, size), callback);
    }
}
