package app.model;

import io.realm.RealmObject;

/**
 * The settings of the basket widget.
 */
public class CartWidgetConfigEntity extends RealmObject {
    private boolean enabled;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
