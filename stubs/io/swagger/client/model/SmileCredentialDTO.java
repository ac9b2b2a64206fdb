// Stand-in for io.swagger.client.model.SmileCredentialDTO of the app maker's generated REST client:
// the answer of POST /api/integration/loyalty/smile/init (called members only, plus the data the backend replacement fills).
package io.swagger.client.model;

public class SmileCredentialDTO {

    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
