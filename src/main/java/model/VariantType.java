package model;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * One of a product's option types, e.g. Size with its values.
 */
public class VariantType extends RealmObject {
    private String name;
    private RealmList<String> values = new RealmList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public RealmList<String> getValues() {
        return values;
    }
}
