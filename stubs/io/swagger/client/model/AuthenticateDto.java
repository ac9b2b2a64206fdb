// Stand-in for io.swagger.client.model.AuthenticateDto of the app maker's generated REST client:
// the body of POST /authenticate (called members only, plus the data the backend replacement fills).
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

public class AuthenticateDto {

    public enum EnvironmentEnum {
        @SerializedName("PREVIEW")
        PREVIEW("PREVIEW"),
        @SerializedName("LIVE")
        LIVE("LIVE");

        private final String value;

        EnvironmentEnum(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            return String.valueOf(value);
        }
    }

    private String shopKey;
    private EnvironmentEnum environment;
    private String bundleId;

    public String getShopKey() {
        return shopKey;
    }

    public void setShopKey(String shopKey) {
        this.shopKey = shopKey;
    }

    public EnvironmentEnum getEnvironment() {
        return environment;
    }

    public void setEnvironment(EnvironmentEnum environment) {
        this.environment = environment;
    }

    public String getBundleId() {
        return bundleId;
    }

    public void setBundleId(String bundleId) {
        this.bundleId = bundleId;
    }
}
