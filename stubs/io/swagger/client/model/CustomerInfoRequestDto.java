// Stand-in for io.swagger.client.model.CustomerInfoRequestDto of the app maker's generated REST client:
// the body of POST /api/config/customer-info (called members only, plus the data the backend replacement fills).
package io.swagger.client.model;

public class CustomerInfoRequestDto {

    private String customerToken;
    private String customerId;

    public String getCustomerToken() {
        return customerToken;
    }

    public void setCustomerToken(String customerToken) {
        this.customerToken = customerToken;
    }

    /** Short spelling of {@link #setCustomerToken}. */
    public void a(String customerToken) {
        this.customerToken = customerToken;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    /** Short spelling of {@link #setCustomerId}. */
    public void b(String customerId) {
        this.customerId = customerId;
    }
}
