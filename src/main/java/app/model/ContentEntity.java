package app.model;

import io.realm.RealmDictionary;
import io.realm.RealmObject;

import java.util.Map;

/**
 * The app's texts and colours by key, as the configuration sends them.
 */
public class ContentEntity extends RealmObject {
    private RealmDictionary<String> texts;
    private RealmDictionary<String> colors;

    public void setTexts(Map<String, String> texts) {
        this.texts = texts == null ? null : new RealmDictionary<>(texts);
    }

    public void setColors(Map<String, String> colors) {
        this.colors = colors == null ? null : new RealmDictionary<>(colors);
    }
}
