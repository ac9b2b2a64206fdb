package app.model;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * The app versions that must update, with the store link and the message to show.
 */
public class ForceUpdateEntity extends RealmObject {
    public RealmList<VersionEntity> versions;
    public String storeUrl;
    public String message;
}
