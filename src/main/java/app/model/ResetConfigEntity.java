package app.model;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * The app versions whose stored data is reset once.
 */
public class ResetConfigEntity extends RealmObject {
    public RealmList<VersionEntity> versions;

    /** The version names, for a contains check. */
    public java.util.List<String> getVersions() {
        java.util.List<String> names = new java.util.ArrayList<>();
        if (versions != null) {
            for (VersionEntity version : versions) {
                names.add(version.value);
            }
        }
        return names;
    }
}
