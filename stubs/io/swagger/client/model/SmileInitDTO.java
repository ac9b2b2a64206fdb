// Stand-in for io.swagger.client.model.SmileInitDTO of the app maker's generated REST client:
// the body of POST /api/integration/loyalty/smile/init (called members only, plus the data the backend replacement fills).
package io.swagger.client.model;

public class SmileInitDTO {

    private String customerId;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }
}
