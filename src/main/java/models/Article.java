/*
 * Stores a blog article as a Realm object keyed by id, with one linked author object and a list of
 * tags. The id, image, author and tags fields have setters but no getters in this class.
 */
package models;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A blog article as it is stored.
 */
public class Article extends RealmObject {
    @PrimaryKey
    private String id;
    private String title;
    private String imageUrl;
    private String content;
    /**
     * Kept as the text given; nothing here parses it as a date.
     */
    private String publishedAt;
    private ArticleAuthor author;
    /**
     * Starts empty rather than null; setTags replaces the whole list.
     */
    private RealmList<ArticleTag> tags = new RealmList<>();

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPublishedAt() {
        return publishedAt;
    }

    public void setPublishedAt(String publishedAt) {
        this.publishedAt = publishedAt;
    }

    public void setAuthor(ArticleAuthor author) {
        this.author = author;
    }

    public void setTags(RealmList<ArticleTag> tags) {
        this.tags = tags;
    }
}
