package app.model;

import io.realm.RealmObject;

/**
 * A discount code the configuration applies.
 */
public class DiscountEntity extends RealmObject {
    public String code;
    public String title;

    public String getCode() {
        return code;
    }
}
