/*
 * Answers feature-switch questions by reading the initial-data JSON from the application's
 * preferences on every call, finding the integration entry with a matching key, and reading its
 * enabled flag or a named parameter. The private helpers chain: integration finds the entry,
 * parameter reads one value from its parameters, flag turns that value into a boolean, and the
 * public accessors are thin wrappers over them. The filter and language queries open the default
 * Realm and close it before returning. Currency and market choices are written to and read from
 * the same preferences, falling back to integration defaults and then to an empty string.
 */
package model;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.belrito.BelritoApplication;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import analytics2.AppSettings;
import analytics2.AppUtils;
import app.model.ShopEntity;
import app.model.StoreLanguageEntity;
import io.realm.Realm;
import models.RegionMarketDefault;

/**
 * The shop's switches: which integrations are on and their settings, read from the initial data
 * the backend sent at start (kept by ShopManager in the preference "initialDataJson":
 * appConfig.integrations[] = {key, enabled, parameters{...}}), plus the language, currency and
 * market the user chose (kept in the preferences).
 * Integration keys: klaviyo, adjust, firebase, appsflyer, branch, facebook, crashlytics,
 * push_analytics, customer_tracking, event_tracking, product_tracking, langshop, weglot,
 * multi_language, regional_language, shopify_languages, language_selection, multi_currency,
 * shopneymc, loyaltylion, smile, zakeke, review, sizechart, kiwi, search (searchV2, cartSync, tracking,
 * predictive, urlSuggestion, domainSuggestion, maxValue, rawCategoryId, newPaging,
 * hideBarcode), searchspring (siteId), ga.
 */
public final class FeatureFlags {
    /**
     * Key of the stored initial-data JSON. integration() parses it again on every lookup, so
     * nothing is cached in this class.
     */
    static final String INITIAL_DATA = "initialDataJson";
    static final String CURRENCY = "currencyCode";
    /**
     * setCurrencyCode writes this key and CURRENCY together with the same value.
     */
    static final String SELECTED_CURRENCY = "shopneyMCSelectedCurrencyCode";
    static final String MARKET = "shopneyMCMarket";

    private FeatureFlags() {
    }

    /**
     * Null while the application instance is not set. Callers treat null preferences as having no
     * data instead of failing.
     */
    private static SharedPreferences preferences() {
        BelritoApplication app = BelritoApplication.instance;
        return app != null ? app.preferences : null;
    }

    /** The integration of the key from the stored initial data, or null. */
    private static JSONObject integration(String key) {
        SharedPreferences prefs = preferences();
        String json = prefs != null ? prefs.getString(INITIAL_DATA, null) : null;
        // Missing or empty stored data means no integration is known, so every flag reads as off.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // The opt getters return null for a missing appConfig or integrations list instead of
            // throwing.
            JSONObject appConfig = new JSONObject(json).optJSONObject("appConfig");
            JSONArray integrations = appConfig != null ? appConfig.optJSONArray("integrations") : null;
            if (integrations == null) {
                return null;
            }
            for (int i = 0; i < integrations.length(); i++) {
                JSONObject item = integrations.optJSONObject(i);
                // Keys match regardless of case, so "Klaviyo" finds a "klaviyo" entry. If keys are
                // duplicated, the first matching entry wins.
                if (item != null && key.equalsIgnoreCase(item.optString("key"))) {
                    return item;
                }
            }
        } catch (Exception e) {
            // Malformed JSON throws in the JSONObject constructor. That case is treated like
            // missing data.
            return null;
        }
        return null;
    }

    private static Object parameter(String key, String name) {
        JSONObject item = integration(key);
        JSONObject parameters = item != null ? item.optJSONObject("parameters") : null;
        // A parameter set to JSON null is treated the same as one that is absent.
        return parameters != null && !parameters.isNull(name) ? parameters.opt(name) : null;
    }

    private static boolean flag(String key, String name) {
        Object value = parameter(key, name);
        // A JSON boolean is used as it is. Any other value is parsed as text, so "true" or "TRUE"
        // gives true, while "yes" or 1 gives false. A missing parameter gives false.
        return value instanceof Boolean ? (Boolean) value : value != null && Boolean.parseBoolean(value.toString());
    }

    public static boolean isIntegrationEnabled(String key) {
        JSONObject item = integration(key);
        // An entry without an "enabled" value counts as off.
        return item != null && item.optBoolean("enabled", false);
    }

    /** Whether the integration is the one chosen for its role (e.g. the size chart provider). */
    public static boolean isIntegrationSelected(String key) {
        // Reads the same enabled flag; the entry has no separate selection field.
        return isIntegrationEnabled(key);
    }

    /** A setting of an integration as text (JSON text for objects and lists), or null. */
    public static String getIntegrationSetting(String key, String name) {
        Object value = parameter(key, name);
        // toString turns an object or a list into JSON text and a number into its text form, so 5
        // becomes "5".
        return value != null ? value.toString() : null;
    }

    public static String getIntegrationValue(String key, String name) {
        return getIntegrationSetting(key, name);
    }

    /** A setting of an enabled integration as JSON text, or null. */
    public static String getFeatureJson(String key, String name) {
        // A disabled integration gives null even if the parameter is set.
        return isIntegrationEnabled(key) ? getIntegrationSetting(key, name) : null;
    }

    public static String getFeatureListJson(String key, String name) {
        Object value = isIntegrationEnabled(key) ? parameter(key, name) : null;
        // Only a list value is returned. An object or a string under the same name gives null.
        return value instanceof JSONArray ? value.toString() : null;
    }

    // ---- analytics and sdks ----

    public static boolean isKlaviyoEnabled() {
        return isIntegrationEnabled("klaviyo");
    }

    public static boolean isAdjustEnabled() {
        return isIntegrationEnabled("adjust");
    }

    public static boolean isFirebaseEnabled() {
        return isIntegrationEnabled("firebase");
    }

    public static boolean isAppsFlyerEnabled() {
        return isIntegrationEnabled("appsflyer");
    }

    public static boolean isBranchEnabled() {
        return isIntegrationEnabled("branch");
    }

    public static boolean isFacebookEnabled() {
        return isIntegrationEnabled("facebook");
    }

    public static String getFacebookAppId() {
        return getIntegrationSetting("facebook", "appId");
    }

    public static boolean isCrashlyticsEnabled() {
        return isIntegrationEnabled("crashlytics");
    }

    public static boolean isPushAnalyticsEnabled() {
        return isIntegrationEnabled("push_analytics");
    }

    public static boolean isCustomerTrackingEnabled() {
        return isIntegrationEnabled("customer_tracking");
    }

    public static boolean isEventTrackingEnabled() {
        return isIntegrationEnabled("event_tracking");
    }

    public static boolean isProductTrackingEnabled() {
        return isIntegrationEnabled("product_tracking");
    }

    // ---- shop features ----

    public static boolean isLoyaltyEnabled() {
        // Either of the two loyalty integrations turns the feature on.
        return isIntegrationEnabled("loyaltylion") || isIntegrationEnabled("smile");
    }

    public static boolean isZakekeEnabled() {
        return isIntegrationEnabled("zakeke");
    }

    public static boolean hideBarcodeButton() {
        // Like the other search flags below, this reads the search parameters whether or not the
        // search integration itself is enabled.
        return flag("search", "hideBarcode");
    }

    /** The product filters' option list is shown. */
    public static boolean isEnabled() {
        // try-with-resources closes the Realm even if reading the config throws.
        try (Realm realm = Realm.getDefaultInstance()) {
            return AppSettings.getConfig(realm).isFilterEnabled();
        }
    }

    /**
     * Whether a rule of a size chart (or another per-product setting) applies to the product:
     * ALL, PRODUCT (id or handle), TAG, PRODUCT_TYPE, VENDOR, or VARIANT (with the variant).
     */
    public static boolean matchesProduct(ProductEntity product, BasketItem variant, String ruleType, String ruleValue) {
        if (product == null || ruleType == null) {
            return false;
        }
        // Uppercases with the root locale, so "all" becomes "ALL" even on devices whose locale
        // changes the case of the letter i.
        String type = ruleType.toUpperCase(Locale.ROOT);
        if (type.equals("ALL")) {
            return true;
        }
        // Every rule type other than ALL needs a value to compare.
        if (ruleValue == null) {
            return false;
        }
        switch (type) {
            case "PRODUCT":
                // Matches the full id, the handle, or the last id segment, so a value "123"
                // matches an id ending in "/Product/123".
                return ruleValue.equals(product.getId()) || ruleValue.equals(product.getHandle())
                        || (product.getId() != null && product.getId().endsWith("/" + ruleValue));
            case "TAG":
                for (String tag : product.getTags()) {
                    // Tags are compared without regard to case.
                    if (ruleValue.equalsIgnoreCase(tag)) {
                        return true;
                    }
                }
                return false;
            case "PRODUCT_TYPE":
                return ruleValue.equalsIgnoreCase(product.getProductType());
            case "VENDOR":
                return ruleValue.equalsIgnoreCase(product.getVendor());
            case "VARIANT":
                // A VARIANT rule matches only when a variant is given and its id is exactly equal
                // to the value.
                return variant != null && ruleValue.equals(variant.getId());
            default:
                // Unknown rule types never match.
                return false;
        }
    }

    // ---- search ----

    public static boolean isSearchV2() {
        return flag("search", "searchV2");
    }

    public static boolean isCartSync() {
        return flag("search", "cartSync");
    }

    public static boolean isTrackingEnabled() {
        return flag("search", "tracking");
    }

    public static boolean isPredictiveSearchEnabled() {
        return flag("search", "predictive");
    }

    public static boolean isUrlSuggestionEnabled() {
        return flag("search", "urlSuggestion");
    }

    public static boolean isDomainSuggestionEnabled() {
        return flag("search", "domainSuggestion");
    }

    public static boolean isMaxValueEnabled() {
        return flag("search", "maxValue");
    }

    public static boolean isRawCategoryIdEnabled() {
        return flag("search", "rawCategoryId");
    }

    public static boolean isNewPagingEnabled() {
        return flag("search", "newPaging");
    }

    public static boolean isSearchSpringEnabled() {
        // The site id below is read from the same integration's parameters whether or not it is
        // enabled.
        return isIntegrationEnabled("searchspring");
    }

    public static String getSiteId() {
        return getIntegrationSetting("searchspring", "siteId");
    }

    // ---- languages and translation ----

    public static boolean isMultiLanguageEnabled() {
        return isIntegrationEnabled("multi_language");
    }

    public static boolean isLanguageSelectionEnabled() {
        return isIntegrationEnabled("language_selection");
    }

    public static boolean isRegionalLanguageEnabled() {
        return isIntegrationEnabled("regional_language");
    }

    public static boolean isShopifyLanguagesEnabled() {
        return isIntegrationEnabled("shopify_languages");
    }

    public static boolean isLangShopEnabled() {
        return isIntegrationEnabled("langshop");
    }

    /** Translation by the shop's own (LangShop) service. */
    public static boolean isLocalMode() {
        return isLangShopEnabled();
    }

    public static boolean isWeglotEnabled() {
        return isIntegrationEnabled("weglot");
    }

    /** Translation by the remote (Weglot) service. */
    public static boolean isRemoteMode() {
        return isWeglotEnabled();
    }

    public static boolean isTranslationServiceEnabled() {
        return isWeglotEnabled();
    }

    public static String getWeglotApiKey() {
        String key = getIntegrationSetting("weglot", "apiKey");
        // A missing key gives an empty string, so callers get text rather than null.
        return key != null ? key : "";
    }

    /**
     * The languages the shop offers, from the multi-language settings; without those, with language selection on,
     * the store's active languages (as the language and currency screen lists them).
     */
    public static List<LanguageOption> getLanguages() {
        List<LanguageOption> languages = new ArrayList<>();
        // Read without checking that multi_language is enabled. Each list entry may be an object
        // with code and name, or a plain string; ["en","fr"] gives two options whose code and name
        // are both "en" and both "fr".
        Object value = parameter("multi_language", "languages");
        if (value instanceof JSONArray) {
            JSONArray list = (JSONArray) value;
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.optJSONObject(i);
                LanguageOption option = new LanguageOption();
                if (item != null) {
                    option.setCode(item.optString("code"));
                    option.setName(item.optString("name"));
                } else {
                    option.setCode(list.optString(i));
                    option.setName(list.optString(i));
                }
                languages.add(option);
            }
        }
        // The Realm is opened only when the settings gave no languages and language selection is
        // on, and it is closed once the store languages have been read.
        Realm realm = languages.isEmpty() && isLanguageSelectionEnabled() ? Realm.getDefaultInstance() : null;
        ShopEntity shop = realm != null ? AppSettings.getShopSettings(realm) : null;
        if (shop != null && shop.getLanguages() != null) {
            for (StoreLanguageEntity language : shop.getLanguages()) {
                // Inactive languages and those without a code are skipped.
                if (language.isActive() && !TextUtils.isEmpty(language.getCode())) {
                    LanguageOption option = new LanguageOption();
                    option.setCode(language.getCode());
                    // The name is the language written in its own language before
                    // AppUtils.capitalize: code "fr" gives "français".
                    option.setName(AppUtils.capitalize(new Locale(language.getCode()).getDisplayLanguage(new Locale(language.getCode()))));
                    languages.add(option);
                }
            }
        }
        if (realm != null) {
            realm.close();
        }
        return languages;
    }

    /** The language the app shows: the chosen one, else the device's. */
    public static String getLanguageCode() {
        Realm realm = Realm.getDefaultInstance();
        String chosen = AppSettings.getLocaleSettings(realm).getLanguageCode();
        realm.close();
        // An empty choice falls back to the device's default language.
        return !TextUtils.isEmpty(chosen) ? chosen : Locale.getDefault().getLanguage();
    }

    // ---- currencies and markets ----

    public static boolean isMultiCurrencyEnabled() {
        return isIntegrationEnabled("multi_currency");
    }

    public static boolean isShopneyMultiCurrencyEnabled() {
        return isMultiCurrencyEnabled();
    }

    private static String preference(String key, String fallback) {
        SharedPreferences prefs = preferences();
        // Without preferences, the fallback is returned.
        return prefs != null ? prefs.getString(key, fallback) : fallback;
    }

    /** The currency the user chose, else the shop's default. */
    public static String getCurrencyCode() {
        // The default currency comes from the integration's parameters whether or not it is
        // enabled, and is an empty string when it is absent.
        String fallback = getIntegrationSetting("multi_currency", "defaultCurrency");
        return preference(CURRENCY, fallback != null ? fallback : "");
    }

    public static void setCurrencyCode(String currencyCode) {
        SharedPreferences prefs = preferences();
        if (prefs != null) {
            // Both keys are written in one edit, so getCurrencyCode and getSelectedCurrency agree
            // right after a change.
            prefs.edit().putString(CURRENCY, currencyCode).putString(SELECTED_CURRENCY, currencyCode).apply();
        }
    }

    public static String getShopneyCurrencyCode() {
        return getCurrencyCode();
    }

    public static String getSelectedCurrency() {
        // Falls back through the stored currency, then the default currency parameter, then an
        // empty string.
        return preference(SELECTED_CURRENCY, getCurrencyCode());
    }

    public static boolean isShopneyMcEnabled() {
        return isIntegrationEnabled("shopneymc");
    }

    /** The market the app sells from: the stored one, else the shop's default market. */
    public static String getMarketCode() {
        String fallback = getIntegrationSetting("shopneymc", "default_market");
        // The default market parameter is used only when no market is stored, and an empty string
        // when the parameter is also absent.
        return preference(MARKET, fallback != null ? fallback : "");
    }

    public static void setShopneyMarket(String marketId) {
        SharedPreferences prefs = preferences();
        if (prefs != null) {
            prefs.edit().putString(MARKET, marketId).apply();
        }
    }

    public static ArrayList<RegionMarketDefault> getRegionDefaults() {
        // A list parameter comes back as its JSON text, which Gson then parses.
        String json = getIntegrationValue("shopneymc", "region_specific_defaults");
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        ArrayList<RegionMarketDefault> regions = new Gson().fromJson(json, new TypeToken<ArrayList<RegionMarketDefault>>() {
        }.getType());
        // A null result from Gson becomes an empty list, so a successful parse always returns a
        // list.
        return regions != null ? regions : new ArrayList<>();
    }
}
