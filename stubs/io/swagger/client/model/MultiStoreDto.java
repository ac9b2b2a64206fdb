// Stand-in for io.swagger.client.model.MultiStoreDto of the app maker's generated REST client:
// a store of a multi-store account (called members only, plus the data the backend replacement fills).
package io.swagger.client.model;

public class MultiStoreDto {

    private String id;
    private String name;
    private String shopKey;
    private String countryCode;
    private String languageCode;
    private String currencyCode;
    private String flagUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShopKey() {
        return shopKey;
    }

    public void setShopKey(String shopKey) {
        this.shopKey = shopKey;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }
}
