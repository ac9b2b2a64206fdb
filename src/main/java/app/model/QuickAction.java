package app.model;

import io.realm.RealmObject;

/**
 * A quick action of the customer profile (e.g. a social account) or of a product page: a title that opens a link.
 */
public class QuickAction extends RealmObject {
    private Integer id;
    private String title;
    private String link;
    private String imageUrl;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getName() {
        return title;
    }

    public void setName(String name) {
        this.title = name;
    }
}
