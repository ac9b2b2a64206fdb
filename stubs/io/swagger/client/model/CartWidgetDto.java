// Stand-in for io.swagger.client.model.CartWidgetDto of the app maker's generated REST client:
// the basket widget config (called members only, plus the data the backend replacement fills).
package io.swagger.client.model;

import java.util.List;

public class CartWidgetDto {

    private String title;
    private CartWidgetConfigDto config;
    private List<CartWidgetSectionDto> sections;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public CartWidgetConfigDto getConfig() {
        return config;
    }

    public void setConfig(CartWidgetConfigDto config) {
        this.config = config;
    }

    public List<CartWidgetSectionDto> getSections() {
        return sections;
    }

    public void setSections(List<CartWidgetSectionDto> sections) {
        this.sections = sections;
    }
}
