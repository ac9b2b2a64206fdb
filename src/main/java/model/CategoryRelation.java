package model;

import io.realm.RealmObject;

/**
 * A category a menu item links to, with its shown name.
 */
public class CategoryRelation extends RealmObject {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
