/*
 * Holds the basket widget as a title, one CartWidgetConfigEntity with its enabled flag, and a list
 * of CartWidgetSectionEntity sections, each filled by a setter with no getter defined here.
 */
package app.model;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * The basket widget: its title, settings and sections.
 */
public class CartWidgetEntity extends RealmObject {
    private String title;
    private CartWidgetConfigEntity config;
    private RealmList<CartWidgetSectionEntity> sections;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setConfig(CartWidgetConfigEntity config) {
        this.config = config;
    }

    public void setSections(RealmList<CartWidgetSectionEntity> sections) {
        this.sections = sections;
    }
}
