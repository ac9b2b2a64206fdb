/*
 * Realm-stored shop blog keyed by id, holding a name and a description.
 */
package model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A blog of the shop.
 */
public class Blog extends RealmObject {
    @PrimaryKey
    private String id;
    private String name;
    private String description;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returns the name field itself, so a blog's title and name always agree.
     */
    public String getTitle() {
        return name;
    }
}
