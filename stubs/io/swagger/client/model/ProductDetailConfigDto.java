// Stand-in for io.swagger.client.model.ProductDetailConfigDto of the app maker's generated REST client:
// the product page config (called members only, plus the data the backend replacement fills).
package io.swagger.client.model;

import java.util.List;

public class ProductDetailConfigDto {

    private List<TabItemDto> tabItems;

    public List<TabItemDto> getTabItems() {
        return tabItems;
    }
}
