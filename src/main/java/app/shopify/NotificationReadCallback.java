/*
 * Swagger ApiCallback for a notification-read request that acts only on failure, reporting it with
 * the notification id and the stored details.
 */
package app.shopify;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;

import java.util.Map;

public class NotificationReadCallback implements ApiCallback {

    public final String notificationId;

    public final String details;

    public NotificationReadCallback(ShopManager appStartupManager, String str, String str2) {
        this.notificationId = str;
        this.details = str2;
    }

    @Override
    public void onFailure(ApiException apiException, int i, Map map) {
        // The request label is "notificationId:" followed by the id, and the details go as the
        // last argument.
        RequestErrorReporter.reportFailure("notificationId:" + this.notificationId, apiException, "Storelane", "/api/notification/read/", this.details);
    }

    /**
     * The body is empty, as are onSuccess and d, so these callbacks have no effect.
     */
    @Override
    public void b(long j, long j2, boolean z) {
    }

    @Override
    public void onSuccess(Object obj, int i, Map map) {
    }

    @Override
    public void d(long j, long j2, boolean z) {
    }
}
