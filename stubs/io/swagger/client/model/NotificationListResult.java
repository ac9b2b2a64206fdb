// Stand-in for io.swagger.client.model.NotificationListResult of the app maker's generated REST client:
// a push notification sent to the device (called members only, plus the data the backend replacement fills).
package io.swagger.client.model;

public class NotificationListResult {

    private String id;
    private String title;
    private String message;
    private String createdAt;
    private Object data;
    private Boolean read;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
