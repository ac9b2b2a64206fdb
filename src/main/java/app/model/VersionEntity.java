package app.model;

import io.realm.RealmObject;

/**
 * An app version named by the configuration.
 */
public class VersionEntity extends RealmObject {
    public String value;
}
