// Stand-in for io.swagger.client.model.AuthenticateResponseDto of the app maker's generated REST client:
// the answer of POST /authenticate (called members only, plus the data the backend replacement fills).
package io.swagger.client.model;

public class AuthenticateResponseDto {

    private String token;
    private Boolean multiStore;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public Boolean getMultiStore() {
        return multiStore;
    }

    public void setMultiStore(Boolean multiStore) {
        this.multiStore = multiStore;
    }
}
