// Stand-in for io.swagger.client.model.SocialMediaItemDto of the app maker's generated REST client:
// a social account of the shop (called members only, plus the data the backend replacement fills).
package io.swagger.client.model;

public class SocialMediaItemDto {

    private String type;
    private String title;
    private String url;
    private String iconUrl;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /** Short spelling of {@link #getType}. */
    public String b() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
