// Stand-in for io.swagger.client.model.InstalmentConfigDto of the app maker's generated REST client:
// the instalment (pay later) banner config (called members only, plus the data the backend replacement fills).
package io.swagger.client.model;

public class InstalmentConfigDto {

    private Boolean enabled;
    private String title;
    private String iconUrl;
    private String provider;
    private Object parameters;

    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public Object getParameters() {
        return parameters;
    }

    public void setParameters(Object parameters) {
        this.parameters = parameters;
    }
}
