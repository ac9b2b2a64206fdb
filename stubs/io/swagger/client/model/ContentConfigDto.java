// Stand-in for io.swagger.client.model.ContentConfigDto of the app maker's generated REST client:
// the content part of the initial data: colours and texts by key (called members only, plus the data the backend replacement fills).
package io.swagger.client.model;

import java.util.Map;

public class ContentConfigDto {

    private Map<String, String> colors;
    private Map<String, String> texts;

    public Map<String, String> getColors() {
        return colors;
    }

    public void setColors(Map<String, String> colors) {
        this.colors = colors;
    }

    public Map<String, String> getTexts() {
        return texts;
    }

    public void setTexts(Map<String, String> texts) {
        this.texts = texts;
    }
}
