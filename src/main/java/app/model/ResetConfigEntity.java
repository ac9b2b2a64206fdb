package app.model;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * The app versions whose stored data is reset once.
 */
public class ResetConfigEntity extends RealmObject {
    public RealmList<VersionEntity> versions;
}
