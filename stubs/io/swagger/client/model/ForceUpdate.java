// Stand-in for io.swagger.client.model.ForceUpdate of the app maker's generated REST client:
// the app versions that must update, and where to (called members only, plus the data the backend replacement fills).
package io.swagger.client.model;

import java.util.List;

public class ForceUpdate {

    private List<String> versions;
    private String storeUrl;
    private String message;

    public List<String> getVersions() {
        return versions;
    }

    public String getStoreUrl() {
        return storeUrl;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
