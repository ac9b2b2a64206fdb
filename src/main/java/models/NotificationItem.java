/*
 * Stores one notification as a Realm object keyed by id, with its title, message, creation time
 * and a list of key-value attributes.
 */
package models;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A notification the shop sent, as the notification list shows it.
 */
public class NotificationItem extends RealmObject {
    @PrimaryKey
    private String id;
    private String title;
    private String message;
    /**
     * Kept as text; nothing here parses it as a date.
     */
    private String createdAt;
    /**
     * Starts empty rather than null; a value is found by scanning the list for its key, and
     * nothing stops two entries sharing a key. setData replaces the whole list.
     */
    private RealmList<NotificationAttribute> data = new RealmList<>();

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

    public RealmList<NotificationAttribute> getData() {
        return data;
    }

    public void setData(RealmList<NotificationAttribute> data) {
        this.data = data;
    }
}
