// Stand-in for io.swagger.client.model.ResetConfig of the app maker's generated REST client:
// the app versions whose local data is reset (called members only, plus the data the backend replacement fills).
package io.swagger.client.model;

import java.util.List;

public class ResetConfig {

    private List<String> versions;

    public List<String> getVersions() {
        return versions;
    }
}
