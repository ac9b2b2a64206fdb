// Stand-in for io.swagger.client.model.PreviewApplicationPropertiesDTO of the app maker's generated REST client:
// the preview app properties (called members only, plus the data the backend replacement fills).
package io.swagger.client.model;

public class PreviewApplicationPropertiesDTO {

    private boolean updateRequired;
    private String latestVersion;

    public boolean isUpdateRequired() {
        return updateRequired;
    }
}
