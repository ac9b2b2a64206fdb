package model;

import io.realm.RealmObject;

/**
 * A stored image: its address and its width-to-height ratio.
 */
public class ImageEntity extends RealmObject {
    private String url;
    private String ratio;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getRatio() {
        return ratio;
    }
}
