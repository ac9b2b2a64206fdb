// Stand-in for io.swagger.client.model.LoyaltyLionInitRequestDTO of the app maker's generated REST client:
// the body of POST /api/integration/loyalty/loyaltylion/init (called members only, plus the data the backend replacement fills).
package io.swagger.client.model;

public class LoyaltyLionInitRequestDTO {

    private String email;
    private String customerId;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }
}
