/*
 * Stores the instalment offer that AppConfigModel.getInstalmentConfig returns: an enabled flag, a
 * title and icon link for display, a provider name, and a list of ParameterEntity key and value
 * pairs.
 */
package app.model;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * The instalment offer shown on product pages.
 */
public class InstalmentEntity extends RealmObject {
    private boolean enabled;
    private String title;
    private String iconUrl;
    private String provider;
    private RealmList<ParameterEntity> parameters;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    /**
     * provider has a setter but no getter, so this class gives no way to read it back.
     */
    public void setProvider(String provider) {
        this.provider = provider;
    }

    /**
     * Returns the list itself; it is null until setParameters runs.
     */
    public RealmList<ParameterEntity> getParameters() {
        return parameters;
    }

    public void setParameters(RealmList<ParameterEntity> parameters) {
        this.parameters = parameters;
    }
}
