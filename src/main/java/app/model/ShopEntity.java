/*
 * Holds one shop configuration record as a Realm object: ids, domains, storefront token, store
 * key, the instant-cart flag, four dialog button colours and the shop's languages. Most values go
 * in through setters and come out through getters. The store key, the instant-cart flag and the
 * four colours have getters only, so an object built in code keeps their initial values.
 */
package app.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The shop as the configuration describes it: domain, storefront token, languages and button colours.
 */
public class ShopEntity extends RealmObject {
    /**
     * Realm keys the stored shop record by this id, which only setId fills in.
     */
    @PrimaryKey
    private String id;
    private String appId;
    private String domain;
    private String shopDomain;
    private String storefrontToken;
    private String storeKey;
    private boolean instantCartEnabled;
    // The shop config carries no dialog-button colours: the dialogs' own defaults stand until one is set.
    private String buttonColor = "#F74962";
    private String buttonTextColor = "#FFFFFF";
    private String greenButtonColor = "#29D093";
    private String greenButtonTextColor = "#FFFFFF";
    /**
     * Starts as an empty list rather than null, so getLanguages returns null only after
     * setLanguages is handed null.
     */
    private RealmList<StoreLanguageEntity> languages = new RealmList<>();

    public void setId(String id) {
        this.id = id;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getShopDomain() {
        return shopDomain;
    }

    public void setShopDomain(String shopDomain) {
        this.shopDomain = shopDomain;
    }

    public String getStorefrontToken() {
        return storefrontToken;
    }

    public void setStorefrontToken(String storefrontToken) {
        this.storefrontToken = storefrontToken;
    }

    public String getStoreKey() {
        return storeKey;
    }

    public boolean isInstantCartEnabled() {
        return instantCartEnabled;
    }

    public String getButtonColor() {
        return buttonColor;
    }

    public String getButtonTextColor() {
        return buttonTextColor;
    }

    public String getGreenButtonColor() {
        return greenButtonColor;
    }

    public String getGreenButtonTextColor() {
        return greenButtonTextColor;
    }

    public RealmList<StoreLanguageEntity> getLanguages() {
        return languages;
    }

    /**
     * Replaces the whole language list at once instead of merging into the current one.
     */
    public void setLanguages(RealmList<StoreLanguageEntity> languages) {
        this.languages = languages;
    }
}
