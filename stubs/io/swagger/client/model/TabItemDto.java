// Stand-in for io.swagger.client.model.TabItemDto of the app maker's generated REST client:
// a product page tab (called members only, plus the data the backend replacement fills).
package io.swagger.client.model;

public class TabItemDto {

    private String type;
    private String title;
    private String value;
    private Settings settings;

    /** The tab's settings: the page it shows, or the metafield (namespace and key) that names the page. */
    public static class Settings {
        private Long pageId;
        private String namespace;
        private String key;

        public Long getPageId() {
            return pageId;
        }

        public String getNamespace() {
            return namespace;
        }

        public String getKey() {
            return key;
        }
    }

    public Settings getSettings() {
        return settings;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
