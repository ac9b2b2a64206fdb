/*
 * Holds one name and value pair as a Realm object; both fields stay null until set.
 */
package model;

import io.realm.RealmObject;

/**
 * One selected option of a variant, e.g. "Size: M".
 */
public class ItemOption extends RealmObject {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    /**
     * Returns the same field as getValue, so both names read one value.
     */
    public String value() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
