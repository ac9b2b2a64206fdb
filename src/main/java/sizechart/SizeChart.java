package sizechart;

import java.io.Serializable;
import java.util.List;

import customfields.CustomField;

/**
 * A size chart of the shop: its title, image or page, the products it applies to (rule type and
 * value) and the fields it shows.
 */
public class SizeChart implements Serializable {
    private String title;
    private String imageUrl;
    private String url;
    private String ruleType;
    private String ruleValue;
    private List<CustomField> fields;

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getRuleType() {
        return ruleType;
    }

    public String getRuleValue() {
        return ruleValue;
    }

    public List<CustomField> getFields() {
        return fields;
    }
}
