// Stand-in for io.swagger.client.model.CartWidgetConfigDto of the app maker's generated REST client:
// the basket widget switch (called members only, plus the data the backend replacement fills).
package io.swagger.client.model;

public class CartWidgetConfigDto {

    private Boolean enabled;

    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }
}
