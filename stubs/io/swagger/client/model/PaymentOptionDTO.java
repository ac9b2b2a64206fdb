// Stand-in for io.swagger.client.model.PaymentOptionDTO of the app maker's generated REST client:
// a payment option of the checkout (called members only, plus the data the backend replacement fills).
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

public class PaymentOptionDTO {

    public enum TypeEnum {
        @SerializedName("CREDIT_CARD")
        CREDIT_CARD("CREDIT_CARD"),
        @SerializedName("PAYPAL")
        PAYPAL("PAYPAL"),
        @SerializedName("GOOGLE_PAY")
        GOOGLE_PAY("GOOGLE_PAY"),
        @SerializedName("APPLE_PAY")
        APPLE_PAY("APPLE_PAY"),
        @SerializedName("SHOP_PAY")
        SHOP_PAY("SHOP_PAY"),
        @SerializedName("KLARNA")
        KLARNA("KLARNA"),
        @SerializedName("WEB_CHECKOUT")
        WEB_CHECKOUT("WEB_CHECKOUT");

        private final String value;

        TypeEnum(String value) {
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

    private String name;
    private String iconUrl;
    private String title;
    private TypeEnum type;
    private String platform;
    private Boolean active;
    private String config;
    private String key;
    private String merchantId;
    private String environment;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public TypeEnum getType() {
        return type;
    }

    public void setType(TypeEnum type) {
        this.type = type;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public Boolean getActive() {
        return active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public String getConfig() {
        return config;
    }

    public void setConfig(String config) {
        this.config = config;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getEnvironment() {
        return environment;
    }

    public void setEnvironment(String environment) {
        this.environment = environment;
    }
}
