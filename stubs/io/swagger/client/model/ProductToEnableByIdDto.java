// Stand-in for io.swagger.client.model.ProductToEnableByIdDto of the app maker's generated REST client:
// the body of POST /api/integration/mobileZakekeEnableById (called members only, plus the data the backend replacement fills).
package io.swagger.client.model;

public class ProductToEnableByIdDto {

    private String productId;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
