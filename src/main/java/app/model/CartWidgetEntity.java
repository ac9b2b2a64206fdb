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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public CartWidgetConfigEntity getConfig() {
        return config;
    }

    public void setConfig(CartWidgetConfigEntity config) {
        this.config = config;
    }

    public RealmList<CartWidgetSectionEntity> getSections() {
        return sections;
    }

    public void setSections(RealmList<CartWidgetSectionEntity> sections) {
        this.sections = sections;
    }
}
