/*
 * Holds one key and value string pair; InstalmentEntity and OfflineNotificationEntity keep lists
 * of these for their extra settings.
 */
package app.model;

import io.realm.RealmObject;

/**
 * A key and value of a configured integration.
 */
public class ParameterEntity extends RealmObject {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
