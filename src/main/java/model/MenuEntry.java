package model;

import io.realm.RealmObject;

/**
 * A plain menu row that is not a stored menu item (e.g. the log-out row).
 */
public class MenuEntry extends RealmObject {
    public String type;
    public String title;
}
