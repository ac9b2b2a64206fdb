/*
 * Stores a cached record keyed by id, with its text and address fields, as a Realm object. getName
 * and setName reach the title field under another name, so code that works with names can read or
 * rename it.
 */
package model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A page of the shop (title, body, address) as it is cached.
 */
public class Order extends RealmObject {
    /**
     * Realm keeps one stored record per id.
     */
    @PrimaryKey
    private String id;
    private String handle;
    private String title;
    private String description;
    private String url;
    private String path;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setHandle(String handle) {
        this.handle = handle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Returns title, so getName and getTitle always agree.
     */
    public String getName() {
        return title;
    }

    /**
     * Writes title, replacing whatever setTitle stored.
     */
    public void setName(String name) {
        this.title = name;
    }
}
