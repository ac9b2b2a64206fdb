// Stand-in for io.swagger.client.model.LoyaltyLionCredentialDTO of the app maker's generated REST client:
// the answer of POST /api/integration/loyalty/loyaltylion/init (called members only, plus the data the backend replacement fills).
package io.swagger.client.model;

public class LoyaltyLionCredentialDTO {

    private String token;
    private String signature;
    private String date;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    /** When the backend signed (ISO 8601): the widget's auth date. */
    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
