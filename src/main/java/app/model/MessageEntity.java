package app.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A message from the app maker, with its read mark.
 */
public class MessageEntity extends RealmObject {
    @PrimaryKey
    public String id;
    public String date;
    public String text;
    public String type;
    public boolean read;

    public boolean isRead() {
        return read;
    }
}
