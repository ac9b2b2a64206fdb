/*
 * Holds an article author's id and name as a Realm object without a primary key.
 */
package models;

import io.realm.RealmObject;

/**
 * An article's author.
 */
public class ArticleAuthor extends RealmObject {
    private String id;
    private String name;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
