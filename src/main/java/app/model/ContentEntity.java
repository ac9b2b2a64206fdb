package app.model;

import io.realm.RealmObject;

import java.util.Map;

/**
 * The app's texts and colours by key, as the configuration sends them.
 */
public class ContentEntity extends RealmObject {
    private Map<String, String> texts;
    private Map<String, String> colors;

    public void setTexts(Map<String, String> texts) {
        this.texts = texts;
    }

    public void setColors(Map<String, String> colors) {
        this.colors = colors;
    }
}
