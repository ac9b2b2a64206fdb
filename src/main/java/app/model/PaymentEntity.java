/*
 * Describes one payment option of AppConfigModel's paymentOptions list: display fields (name,
 * title, icon link), a type and platform, and configuration strings such as key, merchant id and
 * environment. Each field is written by a setter, and only active can be read back.
 */
package app.model;

import io.realm.RealmObject;

/**
 * A payment option of the checkout.
 */
public class PaymentEntity extends RealmObject {
    private String name;
    private String title;
    private String iconUrl;
    private String type;
    private String platform;
    /**
     * Boxed Boolean, so an option can have no active state (null) apart from true and false; a
     * caller unboxing getActive must handle null.
     */
    private Boolean active;
    private String config;
    private String key;
    private String merchantId;
    private String environment;

    public void setName(String name) {
        this.name = name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setType(String type) {
        this.type = type;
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

    public void setConfig(String config) {
        this.config = config;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setEnvironment(String environment) {
        this.environment = environment;
    }
}
