/*
 * Holds one shop language as a Realm object: its code plus two separate flags, active and default.
 * The class itself does not enforce a single default language.
 */
package app.model;

import io.realm.RealmObject;

/**
 * A language of the shop.
 */
public class StoreLanguageEntity extends RealmObject {
    private String code;
    private boolean active;
    /**
     * Named defaultLanguage because default is a Java keyword; isDefault and setDefault expose it.
     */
    private boolean defaultLanguage;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isDefault() {
        return defaultLanguage;
    }

    public void setDefault(boolean defaultLanguage) {
        this.defaultLanguage = defaultLanguage;
    }
}
