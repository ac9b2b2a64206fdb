// Stand-in for io.swagger.client.model.ShopConfigDTO of the app maker's generated REST client:
// the shop part of the initial data (called members only, plus the data the backend replacement fills).
package io.swagger.client.model;

import java.util.List;

/**
 * Unlike swagger-codegen models, this stub defines no equals or hashCode, so two configs with
 * equal fields differ.
 */
public class ShopConfigDTO {

    private String shopName;
    private String domain;
    private String webUrl;
    private String storefrontAccessToken;
    private String currencyCode;
    private String email;
    private List<StoreLanguageDto> languages;

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getStorefrontAccessToken() {
        return storefrontAccessToken;
    }

    public void setStorefrontAccessToken(String storefrontAccessToken) {
        this.storefrontAccessToken = storefrontAccessToken;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public List<StoreLanguageDto> getLanguages() {
        return languages;
    }

    public void setLanguages(List<StoreLanguageDto> languages) {
        this.languages = languages;
    }
}
