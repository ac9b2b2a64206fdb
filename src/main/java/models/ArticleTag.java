package models;

import io.realm.RealmObject;

/**
 * A tag of an article.
 */
public class ArticleTag extends RealmObject {
    private String name;

    public void setName(String name) {
        this.name = name;
    }
}
