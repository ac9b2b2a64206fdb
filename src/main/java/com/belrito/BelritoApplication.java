package com.belrito;

import android.app.Application;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import io.swagger.client.ApiClient;

/**
 * The app's hub: one application object, reached as {@link #instance}, {@link #app}, {@link #appInstance} and
 * {@link #getInstance()}, holding the session's state (preferences, basket, favourites, tokens, caches).
 */
public class BelritoApplication extends Application {
    public static BelritoApplication instance;
    public static BelritoApplication app;
    public static BelritoApplication appInstance;
    public static int screenWidth;

    public SharedPreferences preferences;
    public SharedPreferences sharedPreferences;

    // The app maker's REST backend: one client for the app's calls and one for chat.
    public ApiClient apiClient;
    public ApiClient chatApiClient;

    public String accessToken;
    public String apiKey;
    public String shopKey;
    public String pushMessageId;
    public String pushId;
    public String pushGroupId;
    public String loyaltyToken;
    public String loyaltySignature;
    /** When the backend made loyaltySignature: the LoyaltyLion widget checks the signature with it. */
    public String loyaltyDate;
    public String ratingColor;
    public String shipsToCountriesCode;

    public boolean isLoggedIn;
    public boolean menuNeedsRefresh;
    public boolean needsReload;
    public boolean currencySelectorEnabled;
    public boolean multiStore;
    public boolean collectionsLoaded;
    public boolean useStoredEmail;

    public int currentStep;
    public int shippingMode;
    public int deliveryType;

    public ArrayList<String> recentlyViewedIds = new ArrayList<>();
    public ArrayList<String> productIds = new ArrayList<>();
    public Set<String> discountCodes = new HashSet<>();
    public ArrayList<Object> sessionCache = new ArrayList<>();
    public ArrayList<Object> pendingViews = sessionCache;
    public LinkedHashMap<String, Integer> favoriteMap;

    private final LinkedHashMap<String, Integer> cartQuantities = new LinkedHashMap<>();
    private LinkedHashMap<String, Integer> customerFavorites = new LinkedHashMap<>();
    private final Map<String, Integer> stockMap = new LinkedHashMap<>();
    private boolean freeShipping;

    public static BelritoApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        app = this;
        appInstance = this;
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        preferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        sharedPreferences = preferences;
        apiClient = new ApiClient();
        chatApiClient = new ApiClient();
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setLoggedIn(boolean loggedIn) {
        // The drawer shows the entries of the login state: a change reloads its menu (Theme5MainActivity.onResume).
        menuNeedsRefresh |= isLoggedIn != loggedIn;
        isLoggedIn = loggedIn;
    }

    public String getAppVersion() {
        return "3.5.15";
    }

    // Basket: variant id to quantity, in the order the lines were added.
    public LinkedHashMap<String, Integer> getCartQuantities() {
        return cartQuantities;
    }

    public LinkedHashMap<String, Integer> getCartItems() {
        return cartQuantities;
    }

    public LinkedHashMap<String, Integer> getBasketQuantities() {
        return cartQuantities;
    }

    public LinkedHashMap<String, Integer> getBasketItems() {
        return cartQuantities;
    }

    public void addToBasket(String variantId, int quantity) {
        Integer had = cartQuantities.get(variantId);
        cartQuantities.put(variantId, (had == null ? 0 : had) + quantity);
    }

    public void addToCart(String variantId, int quantity) {
        addToBasket(variantId, quantity);
    }

    /** A basket line of one, beside the lines the shopper chose (the basket's add-on check box). */
    public void addItem(String variantId) {
        addToBasket(variantId, 1);
    }

    public void removeItem(String variantId) {
        cartQuantities.remove(variantId);
    }

    public void clearCart() {
        cartQuantities.clear();
        discountCodes.clear();
        freeShipping = false;
    }

    public void clearBasket() {
        clearCart();
    }

    public void resetCart() {
        clearCart();
    }

    public Set<String> getSavedCartIds() {
        return cartQuantities.keySet();
    }

    public boolean isCartInitialized() {
        return !cartQuantities.isEmpty();
    }

    public boolean isCartEmpty() {
        return cartQuantities.isEmpty();
    }

    // Discounts.
    public void addDiscountCode(String code, boolean freeShipping) {
        discountCodes.add(code);
        this.freeShipping = this.freeShipping || freeShipping;
    }

    public void applyDiscount(String code, boolean freeShipping) {
        addDiscountCode(code, freeShipping);
    }

    public boolean isCouponApplied() {
        return !discountCodes.isEmpty();
    }

    public boolean isDiscountApplied() {
        return isCouponApplied();
    }

    public boolean isFreeShipping() {
        return freeShipping;
    }

    /** The checkout holds a gift card (applied through the basket). */
    public boolean isGiftCardApplied() {
        return checkout != null && checkout.getAppliedGiftCards() != null && !checkout.getAppliedGiftCards().isEmpty();
    }

    // Favourites and caches.
    public LinkedHashMap<String, Integer> getFavoriteMap() {
        if (favoriteMap == null) {
            favoriteMap = new LinkedHashMap<>();
        }
        return favoriteMap;
    }

    public LinkedHashMap<String, Integer> getCustomerFavorites() {
        return customerFavorites;
    }

    public void setCustomerFavorites(LinkedHashMap<String, Integer> favorites) {
        customerFavorites = favorites;
    }

    public Map<String, Integer> getStockMap() {
        return stockMap;
    }

    public void resetProductCache() {
        productIds.clear();
        recentlyViewedIds.clear();
    }

    // The app maker's token as the authentication writes it; AppUtils.updateToken keeps accessToken in step.
    public String authToken;

    // Config and caches of the session.
    public io.swagger.client.model.ApplicationConfigInitialDataDto initialConfig;
    public io.realm.RealmList<model.MenuItem> menuItems;
    public java.util.List<io.swagger.client.model.CategoryDto> categories = new ArrayList<>();
    public java.util.List<io.swagger.client.model.CategoryDto> categoryDtos = categories;
    public ArrayList<String> availableLanguages;
    public ArrayList<model.ChatThread> chats = new ArrayList<>();
    public Object cachedContent;
    public Object cachedColors;
    private final Map<String, Object> variantCache = new LinkedHashMap<>();

    // Checkout screens' state.
    public storefront.ApiModels.Address selectedAddress;
    public storefront.ApiModels.Address customerAddress;
    public com.google.android.libraries.places.api.model.AutocompleteSessionToken placesSessionToken;
    // The store facade (AppSettings is also called UserSession); its members are static.
    public analytics2.AppSettings userSession;

    private CurrencyOption selectedCurrency;
    private final Settings settings = new Settings();

    /** A currency (or a region: its country code) the shop sells in; code and currencyCode are the same code. */
    public static class CurrencyOption implements java.io.Serializable {
        public String code;
        public String currencyCode;
        public String languageCode;

        public CurrencyOption(String code, String languageCode) {
            this.code = code;
            this.currencyCode = code;
            this.languageCode = languageCode;
        }
    }

    /** The build's settings: the backend environment it authenticates in ("LIVE" or "PREVIEW"). */
    public static class Settings {
        public String environment;
    }

    public Settings getSettings() {
        settings.environment = analytics2.AppUtils.isLiveEnvironment() ? "LIVE" : "PREVIEW";
        return settings;
    }

    /** The chosen currency (kept by AppUtils.setSelectedCurrency), or null when none was chosen. */
    public CurrencyOption getSelectedCurrency() {
        if (selectedCurrency == null && preferences != null && preferences.getString("currencyCode", null) != null) {
            selectedCurrency = new CurrencyOption(preferences.getString("currencyCode", null),
                    preferences.getString("currencyLanguageCode", null));
        }
        return selectedCurrency;
    }

    /** The currency prices are shown in: the chosen one, else the shop's. */
    public CurrencyOption getCurrency() {
        return getSelectedCurrency() != null ? getSelectedCurrency() : getShopCurrency();
    }

    /** Sets the currency in memory; null makes the next read take the stored choice again. */
    public void setSelectedCurrency(CurrencyOption currency) {
        selectedCurrency = currency;
    }

    public void setCurrencyCode(CurrencyOption currency) {
        setSelectedCurrency(currency);
    }

    /** The shop's own currency, from the stored app config. */
    public CurrencyOption getShopCurrency() {
        io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
        String shopCurrency;
        try {
            app.model.AppConfigModel config = analytics2.AppSettings.getAppConfig(realm);
            shopCurrency = config != null ? config.currency : null;
        } finally {
            realm.close();
        }
        if (shopCurrency != null) {
            return new CurrencyOption(shopCurrency, null);
        }
        java.util.Locale locale = java.util.Locale.getDefault();
        // The device's currency; a locale without a country, or whose region is no ISO country, has none, and the
        // US one stands in.
        java.util.Currency currency;
        try {
            currency = locale.getCountry().isEmpty() ? java.util.Currency.getInstance(java.util.Locale.US)
                    : java.util.Currency.getInstance(locale);
        } catch (IllegalArgumentException e) {
            currency = java.util.Currency.getInstance(java.util.Locale.US);
        }
        return new CurrencyOption(currency.getCurrencyCode(), null);
    }

    /** The store the app sells from, in its currency. */
    public CurrencyOption getStore() {
        return getCurrency();
    }

    /** The buyer's region: its country code, in the shown currency. */
    public CurrencyOption getRegion() {
        String country = preferences != null ? preferences.getString("countryCode", null) : null;
        if (country == null) {
            country = java.util.Locale.getDefault().getCountry();
        }
        CurrencyOption region = new CurrencyOption(country, null);
        region.currencyCode = getCurrency().currencyCode;
        return region;
    }

    /** The products last viewed that are stored, newest first. */
    public java.util.List<model.ProductEntity> getRecentlyViewedProducts() {
        java.util.List<model.ProductEntity> products = new ArrayList<>();
        for (String id : recentlyViewedIds) {
            model.ProductEntity product = analytics2.AppSettings.findProduct(io.realm.Realm.getDefaultInstance(), id);
            if (product != null) {
                products.add(product);
            }
        }
        return products;
    }

    /** Puts the product first among the last viewed, keeping twenty. */
    public void addRecentlyViewedProduct(model.ProductEntity product) {
        if (product == null || product.getId() == null) {
            return;
        }
        recentlyViewedIds.remove(product.getId());
        recentlyViewedIds.add(0, product.getId());
        while (recentlyViewedIds.size() > 20) {
            recentlyViewedIds.remove(recentlyViewedIds.size() - 1);
        }
    }

    public Map<String, Object> getVariantCache() {
        return variantCache;
    }

    public void clearCache() {
        variantCache.clear();
        cachedContent = null;
        cachedColors = null;
    }

    /** The basket's id: its storefront checkout's. */
    public String getBasketId() {
        return analytics2.AppUtils.getCheckoutId();
    }

    /** The Storefront API version the app's queries are written for, as a number. */
    public String getGraphNumber() {
        return "202404";
    }

    // The storefront: one GraphQL client, reached under the names its callers use, and the shop's current
    // checkout.
    private storefront.GraphClient graphClient;
    public storefront.ApiModels.Checkout checkout;

    public synchronized storefront.GraphClient getGraphClient() {
        if (graphClient == null) {
            graphClient = new storefront.GraphClient();
        }
        return graphClient;
    }

    public storefront.GraphClient getApiClient() {
        return getGraphClient();
    }

    public storefront.GraphClient getQueryClient() {
        return getGraphClient();
    }

    public void setCheckout(storefront.ApiModels.Checkout checkout) {
        this.checkout = checkout;
    }

    public void updateCheckout(storefront.ApiModels.Checkout checkout) {
        setCheckout(checkout);
    }

    public void handleMissingCheckout() {
        android.util.Log.w("BelritoApplication", "No storefront checkout: the request needing one was not sent");
    }

    /**
     * The checkout no longer matches the basket (the basket was filled anew, or the order was placed): it is
     * forgotten. The basket itself is emptied only by the order's completion (BasketHideTask, resetOrderState).
     */
    public void onCheckoutCompleted() {
        checkout = null;
    }
}
