/*
 * Stores one section of the basket widget as three strings, type, title and value, each set by its
 * own setter with no getter here.
 */
package app.model;

import io.realm.RealmObject;

/**
 * A section of the basket widget.
 */
public class CartWidgetSectionEntity extends RealmObject {
    private String type;
    private String title;
    private String value;

    public void setType(String type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
