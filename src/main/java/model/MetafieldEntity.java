/*
 * Holds one namespace, key and value triple as a Realm object; ProductEntity.getMetafieldValue
 * finds an entry by matching namespace and key together and returns its value.
 */
package model;

import io.realm.RealmObject;

/**
 * A metafield of a product: namespace, key and value.
 */
public class MetafieldEntity extends RealmObject {
    /**
     * Lookups compare both namespace and key, so the same key can appear under different
     * namespaces.
     */
    private String namespace;
    private String key;
    private String value;

    public String getNamespace() {
        return namespace;
    }

    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }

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
