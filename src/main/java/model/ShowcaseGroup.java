/*
 * Stores a named group of showcases as a Realm object keyed by id.
 */
package model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A named group of showcases (a home page section).
 */
public class ShowcaseGroup extends RealmObject {
    @PrimaryKey
    private String id;
    private String name;
    /**
     * Starts empty, and the getter hands out the list itself, so showcases are added to it in
     * place; there is no setter that replaces it.
     */
    private RealmList<ShowcaseModel> showcases = new RealmList<>();

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public RealmList<ShowcaseModel> getShowcases() {
        return showcases;
    }
}
