// Stand-in for io.swagger.client.model.IntegrationDto of the app maker's generated REST client:
// an integration switched on for the shop, with its settings (called members only, plus the data the backend replacement fills).
package io.swagger.client.model;

public class IntegrationDto {

    private String key;
    private Boolean enabled;
    private Object parameters;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public Object getParameters() {
        return parameters;
    }

    public void setParameters(Object parameters) {
        this.parameters = parameters;
    }
}
